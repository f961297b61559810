/*
 * Turns a skin texture URL into a player head item by giving the head's profile that skin.
 */
package de.fendetro.elevator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.profile.PlayerProfile;

/** Builds player heads that wear a skin texture. */
public final class SkullCreator {
    public static ItemStack getCustomSkull(String url) {
        ItemStack head = new ItemStack(Material.PLAYER_HEAD);
        SkullMeta meta = (SkullMeta) head.getItemMeta();
        // The profile id comes from the URL's bytes, so the same URL always yields the same id.
        PlayerProfile profile = Bukkit.createPlayerProfile(UUID.nameUUIDFromBytes(url.getBytes()));
        try {
            profile.getTextures().setSkin(new URL(url));
        } catch (MalformedURLException e) {
            // A malformed URL fails with the URL itself as the message.
            throw new IllegalArgumentException(url, e);
        }
        meta.setOwnerProfile(profile);
        head.setItemMeta(meta);
        return head;
    }
}
