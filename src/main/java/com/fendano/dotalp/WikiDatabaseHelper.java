package com.fendano.dotalp;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The wiki's heroes and items. On first use openDatabase() builds the database from the SQL script
 * in the assets; every query takes its values as parameters.
 */
public class WikiDatabaseHelper {
    private static final String DATABASE_NAME = "wiki.db";
    private static final String SCRIPT = "wiki.sql";
    private Context context;
    private SQLiteDatabase database;

    public WikiDatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * This must run before any query, since database stays null until then. The file is opened
     * read-only, so it is never written after it is built.
     */
    public void openDatabase() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        // An existing file is reused as it is, so a changed script takes effect only after the
        // file is deleted.
        if (!file.exists())
            createDatabase(file);
        database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Runs the script's statements, each ended by a ';' at the end of a line, into a new file that
     * takes the database's name only once it is complete.
     */
    private void createDatabase(File file) throws IOException {
        InputStream in = context.getAssets().open(SCRIPT);
        ByteArrayOutputStream script = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The whole script is read into memory. read returns -1 at the end of the asset.
        for (int n; (n = in.read(buffer)) > 0; )
            script.write(buffer, 0, n);
        in.close();

        file.getParentFile().mkdirs();
        // The database is built under another name, so a failed run leaves no file under the
        // database's name and the next openDatabase() builds it again.
        File building = new File(file.getPath() + ".new");
        // This clears a half-built file from an earlier failed run, which openOrCreateDatabase
        // would otherwise reopen with its tables.
        building.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(building, null);
        // Everything runs in one transaction. A failing statement rolls back all of it, and its
        // exception skips the rename below.
        db.beginTransaction();
        try {
            // A statement ends where a ';' is followed by blanks and then a newline. A ';' inside
            // a line, as in a quoted value, stays in its statement.
            for (String statement : script.toString("UTF-8").split(";\\s*\n"))
                if (statement.trim().length() > 0)
                    db.execSQL(statement);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        // A failed rename leaves the build under the .new name, which the next build deletes
        // first.
        if (!building.renameTo(file))
            throw new IOException("Cannot create " + file);
    }

    public void close() {
        if (database != null)
            database.close();
    }

    /**
     * Columns by position: 0 the name (also the hero's id in the lists), 1 the role, 2 the icon.
     */
    public Cursor queryHeroesByAttribute(int attribute) {
        return database.rawQuery("SELECT Name, Role, Icon FROM heroes WHERE MainAtr = ? ORDER BY Name",
                new String[]{String.valueOf(attribute)});
    }

    public Cursor queryHeroByName(String name) {
        return database.rawQuery("SELECT * FROM heroes WHERE Name = ?", new String[]{name});
    }

    public Cursor queryHeroSkills(String name) {
        return queryHeroByName(name);
    }

    public Cursor queryHeroSkillIcons(String name) {
        return database.rawQuery("SELECT id, skill1pic, skill2pic, skill3pic, skill4pic FROM heroes WHERE Name = ?",
                new String[]{name});
    }

    /**
     * The skill taken at a level: 0 the stats, 1 to 4 a skill, -1 when the hero has no such level.
     */
    public int getSkillBuildLevel(int heroId, int level) {
        // substr counts from 1, so level 1 reads the first character of SkillBuild. Past its end
        // it gives an empty string, and no matching row gives null.
        String skill = queryValue("SELECT substr(SkillBuild, ?, 1) FROM heroes WHERE id = ?",
                String.valueOf(level), String.valueOf(heroId));
        // A non-digit character in SkillBuild makes parseInt throw.
        return skill == null || skill.length() == 0 ? -1 : Integer.parseInt(skill);
    }

    /**
     * The hero's id on the guide site, 0 when unknown.
     */
    public int getItemBuildId(int heroId) {
        String guideId = queryValue("SELECT GuideId FROM heroes WHERE id = ?", String.valueOf(heroId));
        // A NULL GuideId comes back from getString as null and maps to 0.
        return guideId == null ? 0 : Integer.parseInt(guideId);
    }

    /**
     * The id of the item whose icon is at this url, 0 when none is.
     */
    public int getItemIdByIcon(String url) {
        String id = queryValue("SELECT id FROM items WHERE icon = ?", url);
        return id == null ? 0 : Integer.parseInt(id);
    }

    public Cursor queryItemsByType(int type) {
        return database.rawQuery("SELECT * FROM items WHERE type = ? ORDER BY id", new String[]{String.valueOf(type)});
    }

    public Cursor queryItemById(int id) {
        return database.rawQuery("SELECT * FROM items WHERE id = ?", new String[]{String.valueOf(id)});
    }

    public String getItemIcon(int id) {
        return queryValue("SELECT icon FROM items WHERE id = ?", String.valueOf(id));
    }

    private String queryValue(String sql, String... args) {
        Cursor cursor = database.rawQuery(sql, args);
        try {
            // Only the first column of the first row counts, and no row gives null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // The cursor is closed even when getString throws.
            cursor.close();
        }
    }
}
