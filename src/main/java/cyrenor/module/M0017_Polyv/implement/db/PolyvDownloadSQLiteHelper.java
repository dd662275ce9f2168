/*
 * Keeps the download list in one SQLite table, with one row meant per video and bitrate, shared
 * through a single helper per application context. Rows are added with insert, found with isAdd,
 * changed in place by updateState and update, and removed by delete or clear. Every per-row
 * operation matches on vid and bitrate through the ROW selection, with row() supplying the two
 * arguments in that order. Reads go through query, which returns rows in rowid order and rebuilds
 * each PolyvDownloadInfo from its columns.
 */
package cyrenor.module.M0017_Polyv.implement.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cyrenor.module.M0017_Polyv.implement.bean.PolyvDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表数据库，一个视频的一个码率一行；M0017_Polyv 与 do_PolyvPlayerView 共用。
 */
public class PolyvDownloadSQLiteHelper extends SQLiteOpenHelper {
    private static final String TABLE = "downloadlist";
    private static final String ROW = "vid=? AND bitrate=?";
    private static PolyvDownloadSQLiteHelper instance;
    private final Context appContext;

    private PolyvDownloadSQLiteHelper(Context context) {
        super(context, "polyv_download.db", null, 1);
        appContext = context;
    }

    /** 每个应用一个实例 */
    public static synchronized PolyvDownloadSQLiteHelper getInstance(Context context) {
        // A new helper is made when none exists or when the caller's application context is a
        // different object from the one held. Within one application every call therefore returns
        // the same helper.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new PolyvDownloadSQLiteHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (vid TEXT, title TEXT, duration TEXT, filesize INTEGER, bitrate INTEGER,"
                + " percent INTEGER DEFAULT 0, total INTEGER DEFAULT 0, state TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table and recreates it empty, so every stored download row is lost
        // when the version passed to the constructor rises.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static String[] row(PolyvDownloadInfo info) {
        // The bitrate is bound as text; SQLite applies the INTEGER column's affinity when
        // comparing, so a bound "2" matches a stored 2.
        return new String[]{info.getVid(), String.valueOf(info.getBitrate())};
    }

    public void insert(PolyvDownloadInfo info) {
        ContentValues values = new ContentValues();
        values.put("vid", info.getVid());
        values.put("title", info.getTitle());
        values.put("duration", info.getDuration());
        values.put("filesize", info.getFilesize());
        values.put("bitrate", info.getBitrate());
        values.put("percent", info.getPercent());
        values.put("total", info.getTotal());
        values.put("state", info.getState());
        // Inserts without checking for an existing row, so callers wanting one row per video and
        // bitrate check isAdd first. A second insert leaves two matching rows, and update,
        // updateState and delete then change or remove both together.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** 是否已有这个视频这个码率的记录 */
    public boolean isAdd(PolyvDownloadInfo info) {
        try (Cursor c = getReadableDatabase().query(TABLE, null, ROW, row(info), null, null, null)) {
            return c.getCount() > 0;
        }
    }

    /** 更新下载状态 */
    public void updateState(PolyvDownloadInfo info, String state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        getWritableDatabase().update(TABLE, values, ROW, row(info));
    }

    /** 更新下载进度（字节数） */
    public void update(PolyvDownloadInfo info, long percent, long total) {
        ContentValues values = new ContentValues();
        values.put("percent", percent);
        values.put("total", total);
        getWritableDatabase().update(TABLE, values, ROW, row(info));
    }

    public void delete(PolyvDownloadInfo info) {
        getWritableDatabase().delete(TABLE, ROW, row(info));
    }

    public void clear() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** 这个视频最近加入的记录，没有时为 null */
    public PolyvDownloadInfo getDownloadInfoByVid(String vid) {
        List<PolyvDownloadInfo> list = query("vid=?", new String[]{vid});
        // Rows come back in rowid order, so the last element is the row for this vid with the
        // highest rowid, whatever its bitrate.
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public List<PolyvDownloadInfo> getAll() {
        return query(null, null);
    }

    private List<PolyvDownloadInfo> query(String selection, String[] args) {
        List<PolyvDownloadInfo> list = new ArrayList<>();
        // A null selection and null args return every row.
        try (Cursor c = getReadableDatabase().query(TABLE, null, selection, args, null, null, "rowid")) {
            while (c.moveToNext()) {
                PolyvDownloadInfo info = new PolyvDownloadInfo(c.getString(c.getColumnIndexOrThrow("vid")),
                        c.getString(c.getColumnIndexOrThrow("duration")), c.getLong(c.getColumnIndexOrThrow("filesize")),
                        c.getInt(c.getColumnIndexOrThrow("bitrate")), c.getString(c.getColumnIndexOrThrow("title")),
                        c.getString(c.getColumnIndexOrThrow("state")));
                // percent and total are not constructor arguments, so they are set after the
                // object is built.
                info.setPercent(c.getLong(c.getColumnIndexOrThrow("percent")));
                info.setTotal(c.getLong(c.getColumnIndexOrThrow("total")));
                list.add(info);
            }
        }
        return list;
    }
}
