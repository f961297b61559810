package de.fendetro.elevator;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;

import org.bukkit.Location;

/**
 * Stores the registered modules (world, x, y, z, owner, public flag, floor group) and the floor
 * groups (id, name) in an SQLite file in the plug-in's data folder.
 */
public class DatabaseManager {
    private static final String AT = " WHERE world = ? AND x = ? AND y = ? AND z = ?";
    private final Connection connection;

    public DatabaseManager(File dataFolder) {
        try {
            connection = DriverManager.getConnection("jdbc:sqlite:" + new File(dataFolder, "elevators.db"));
            update("CREATE TABLE IF NOT EXISTS elevators (world TEXT, x INTEGER, y INTEGER, z INTEGER, owner TEXT NOT NULL,"
                    + " public INTEGER NOT NULL DEFAULT 1, group_id TEXT, PRIMARY KEY (world, x, y, z))");
            update("CREATE TABLE IF NOT EXISTS floor_groups (id TEXT PRIMARY KEY, name TEXT)");
        } catch (SQLException e) {
            throw new IllegalStateException("Datenbank konnte nicht geöffnet werden", e);
        }
    }

    public void addElevator(Location loc, UUID owner) {
        update("INSERT OR REPLACE INTO elevators (owner, world, x, y, z) VALUES (?, ?, ?, ?, ?)", owner.toString(), at(loc));
    }

    public void removeElevator(Location loc) { update("DELETE FROM elevators" + AT, at(loc)); }

    public boolean isElevator(Location loc) { return getOwner(loc) != null; }

    public UUID getOwner(Location loc) {
        String owner = query("SELECT owner FROM elevators" + AT, at(loc));
        return owner == null ? null : UUID.fromString(owner);
    }

    public boolean isPublic(Location loc) { return "1".equals(query("SELECT public FROM elevators" + AT, at(loc))); }

    public String getGroupId(Location loc) { return query("SELECT group_id FROM elevators" + AT, at(loc)); }

    public String getGroupName(String groupId) { return query("SELECT name FROM floor_groups WHERE id = ?", groupId); }

    public String getFloorCustomName(Location loc) {
        return query("SELECT name FROM elevators JOIN floor_groups ON id = group_id" + AT, at(loc));
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            Elevator.getInstance().getLogger().warning("Datenbank: " + e.getMessage());
        }
    }

    private static Object[] at(Location loc) {
        return new Object[] {loc.getWorld().getName(), loc.getBlockX(), loc.getBlockY(), loc.getBlockZ()};
    }

    /** An Object[] among the values stands for its elements. */
    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        int index = 1;
        for (Object value : values) {
            for (Object part : value instanceof Object[] parts ? parts : new Object[] {value}) statement.setObject(index++, part);
        }
        return statement;
    }

    private void update(String sql, Object... values) {
        try (PreparedStatement statement = prepare(sql, values)) {
            statement.executeUpdate();
        } catch (SQLException e) {
            Elevator.getInstance().getLogger().warning("Datenbank: " + e.getMessage());
        }
    }

    /** The first column of the first row, or null. */
    private String query(String sql, Object... values) {
        try (PreparedStatement statement = prepare(sql, values); ResultSet result = statement.executeQuery()) {
            return result.next() ? result.getString(1) : null;
        } catch (SQLException e) {
            Elevator.getInstance().getLogger().warning("Datenbank: " + e.getMessage());
            return null;
        }
    }
}
