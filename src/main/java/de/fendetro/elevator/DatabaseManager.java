/*
 * Stores elevator modules in SQLite, one row per block keyed by world and block coordinates, each
 * with its owner, a public flag and an optional group id, plus floor groups with their names.
 * Every query goes through execute, which binds the extra values first and the location last, so a
 * query ending in AT must place its own placeholders before it. Errors are logged and read as
 * null, the same as a missing row.
 */
package de.fendetro.elevator;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Location;

/** The modules and their floor groups, in an SQLite file in the plug-in's data folder. */
public class DatabaseManager {
    private static final String AT = " WHERE world = ? AND x = ? AND y = ? AND z = ?";
    private final Connection connection;

    public DatabaseManager(File dataFolder) {
        try {
            // A failed open or table creation becomes an IllegalStateException, so the constructor
            // fails, and onEnable with it.
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(dataFolder, "elevators.db"));
            execute("CREATE TABLE IF NOT EXISTS elevators (world TEXT, x INTEGER, y INTEGER, z INTEGER, owner TEXT NOT NULL,"
                    + " public INTEGER NOT NULL DEFAULT 1, group_id TEXT, PRIMARY KEY (world, x, y, z))", null);
            execute("CREATE TABLE IF NOT EXISTS floor_groups (id TEXT PRIMARY KEY, name TEXT)", null);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void addElevator(Location loc, UUID owner) {
        // Owner is listed first because execute binds it before the four location values; on an
        // existing row OR REPLACE writes a fresh row, so public falls back to 1 and group_id to
        // null.
        execute("INSERT OR REPLACE INTO elevators (owner, world, x, y, z) VALUES (?, ?, ?, ?, ?)", loc, owner.toString());
    }

    public void removeElevator(Location loc) { execute("DELETE FROM elevators" + AT, loc); }

    /**
     * owner is NOT NULL, so any stored row has one.
     */
    public boolean isElevator(Location loc) { return getOwner(loc) != null; }

    public UUID getOwner(Location loc) {
        String owner = execute("SELECT owner FROM elevators" + AT, loc);
        return owner == null ? null : UUID.fromString(owner);
    }

    /**
     * The INTEGER column comes back as the string 1 or 0; no row or an error gives false.
     */
    public boolean isPublic(Location loc) { return "1".equals(execute("SELECT public FROM elevators" + AT, loc)); }

    public String getGroupId(Location loc) { return execute("SELECT group_id FROM elevators" + AT, loc); }

    public String getGroupName(String groupId) { return execute("SELECT name FROM floor_groups WHERE id = ?", null, groupId); }

    public String getFloorCustomName(Location loc) {
        // Null when the module has no group or its group has no row.
        return execute("SELECT name FROM elevators JOIN floor_groups ON id = group_id" + AT, loc);
    }

    /** Returns the new group's id, one more than the highest. */
    public String createGroup(String name) {
        // Ids are text, so the maximum is taken over their integer values; on an empty table
        // COALESCE gives 0 and the first id is 1, and with ids 1 and 2 the next is 3.
        String id = execute("SELECT COALESCE(MAX(CAST(id AS INTEGER)), 0) + 1 FROM floor_groups", null);
        execute("INSERT INTO floor_groups (id, name) VALUES (?, ?)", null, id, name);
        return id;
    }

    public void setGroupName(String groupId, String name) { execute("UPDATE floor_groups SET name = ? WHERE id = ?", null, name, groupId); }

    /** Puts the module into the group; null takes it out. */
    public void setGroupId(Location loc, String groupId) { execute("UPDATE elevators SET group_id = ?" + AT, loc, groupId); }

    public String countGroupModules(String groupId) { return execute("SELECT COUNT(*) FROM elevators WHERE group_id = ?", null, groupId); }

    /** For every module in the column: the same world, x and z. */
    public void setColumnPublic(Location loc, boolean isPublic) {
        execute("UPDATE elevators SET public = ? WHERE world = ? AND x = ? AND z = ?", null, isPublic ? 1 : 0, loc.getWorld().getName(), loc.getBlockX(), loc.getBlockZ());
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            Elevator.getInstance().getLogger().warning("Datenbank: " + e.getMessage());
        }
    }

    /** Binds the values, then the location; returns the first column of the first row, or null. */
    private String execute(String sql, Location loc, Object... values) {
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            int index = 0;
            for (Object value : values) statement.setObject(++index, value);
            if (loc != null) {
                statement.setString(++index, loc.getWorld().getName());
                statement.setInt(++index, loc.getBlockX());
                statement.setInt(++index, loc.getBlockY());
                statement.setInt(++index, loc.getBlockZ());
            }
            // false means an update count and no result set, as for INSERT, UPDATE and DELETE.
            if (!statement.execute()) return null;
            try (ResultSet result = statement.getResultSet()) {
                return result.next() ? result.getString(1) : null;
            }
        } catch (SQLException e) {
            Elevator.getInstance().getLogger().warning("Datenbank: " + e.getMessage());
            return null;
        }
    }
}
