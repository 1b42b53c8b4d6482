/*
 * Serves read-only quiz content from a bundled SQLite file. When the file is missing, it is first
 * copied from the app assets into the app's external files directory. Every query method then
 * opens the one shared connection through a reference count, maps each cursor row into an entity
 * object, and releases the connection in a finally block. The singleton holds the SQLiteDatabase
 * handle and the counter, and openDatabase and releaseDatabase must be called in pairs so the
 * count returns to zero and the handle gets closed. copyDatabaseFromAssets has to run before the
 * first query, because openOrCreateDatabase would otherwise open an empty file at the same path,
 * and query errors are only logged, giving empty or unfilled results.
 */
package app.exam.db;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.util.AppUtils;

import app.util.ActivityTracker;

import com.lin.majiabao.entity.ChapterEntity;
import com.lin.majiabao.entity.ExamEntity;
import com.lin.majiabao.entity.InfoEntity;
import com.lin.majiabao.entity.OptionEntity;
import com.lin.majiabao.entity.ProblemEntity;
import com.lin.majiabao.entity.SectionEntity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class QuizDatabase {
    public static final String databasePath;

    static {
        // Built once at class load from the application object held by ActivityTracker, so that
        // object must already exist when this class is first touched.
        databasePath = ActivityTracker.getInstance().application.getExternalFilesDir("").getPath() + "/databases/" + "qh.sqlite";
    }

    /**
     * Shared handle, valid only while openCount is above zero; after the last release it still
     * points at the closed database until the next open replaces it.
     */
    public SQLiteDatabase database;

    public static final String databaseDir;

    static {
        // The same directory that databasePath ends in, so the file written as dir plus
        // "qh.sqlite" lands exactly at databasePath.
        databaseDir = ActivityTracker.getInstance().application.getExternalFilesDir("").getPath() + "/databases/";
    }

    // Number of callers currently holding the database open
    public AtomicInteger openCount;

    public QuizDatabase() {
        // The count starts at zero, so the first openDatabase call is the one that opens the file.
        this.openCount = new AtomicInteger();
    }

    /**
     * Volatile so that the unsynchronized first null check in getInstance never sees a partly
     * built object.
     */
    public static volatile QuizDatabase instance;

    // Copies the bundled database out of the assets when it is not on disk yet
    public void copyDatabaseFromAssets() {
        // An existing file is kept as it is, so the asset is copied only when nothing is at the
        // path.
        if (!new File(databasePath).exists()) {
            File dir = new File(databaseDir);
            InputStream input = null;
            BufferedOutputStream output = null;
            FileOutputStream outputStream = null;
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File fp = new File(dir, "qh.sqlite");
                if (fp.exists()) {
                    fp.delete();
                }
                fp.createNewFile();
                input = ActivityTracker.getInstance().application.getAssets().open("db/qh.sqlite");
                outputStream = new FileOutputStream(fp);
                output = new BufferedOutputStream(outputStream);
                // The asset is copied in 1 KB chunks until read returns -1; for example a
                // 2500-byte asset is written as 1024, 1024 and then 452 bytes.
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
                // Closing inside the try lets a failure while flushing the buffered output reach
                // the catch, which deletes the file.
                input.close();
                output.close();
                outputStream.close();
            } catch (IOException e) {
                // A partially written file is removed, so the next call copies again.
                e.printStackTrace();
                new File(databasePath).delete();
            } finally {
                // Closes whichever streams were opened when an exception skipped the closes above.
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (output != null) {
                        output.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static QuizDatabase getInstance() {
        // Double-checked locking on a volatile field; the synchronized block ensures only one
        // instance is created when two threads race on first use.
        if (instance == null) {
            synchronized (QuizDatabase.class) {
                if (instance == null) {
                    instance = new QuizDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Lint is silenced because getColumnIndex can return -1; a missing column makes the getter
     * throw, and the catch then returns only the rows added so far.
     */
    @SuppressLint("Range")
    public List<OptionEntity> getOptionsByProblem(long problemId) {
        Cursor c = null;
        List<OptionEntity> options = new ArrayList<>();
        // The id is a long written straight into the SQL, so no bind arguments are passed.
        String sql = "SELECT * FROM option WHERE problem_id =" + problemId;
        try {
            c = openDatabase().rawQuery(sql, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    OptionEntity option = new OptionEntity();
                    option.setId(c.getLong(c.getColumnIndex("id")));
                    option.setValue(c.getString(c.getColumnIndex("value")));
                    option.setAnswer(c.getString(c.getColumnIndex("answer")));
                    option.setProblemId(c.getLong(c.getColumnIndex("problem_id")));
                    options.add(option);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is handed off before releaseDatabase, because that call closes the
            // database when this is the last holder.
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return options;
    }

    @SuppressLint("Range")
    public List<InfoEntity> getInfoByType(String type) {
        Cursor c = null;
        List<InfoEntity> infos = new ArrayList<>();
        String sql = "SELECT * FROM zixun WHERE type=?";
        try {
            // Here the type is bound as a query argument rather than joined into the SQL text.
            c = openDatabase().rawQuery(sql, new String[]{type});
            if (c != null) {
                while (c.moveToNext()) {
                    InfoEntity info = new InfoEntity();
                    info.setId(c.getLong(c.getColumnIndex("id")));
                    info.setTitle(c.getString(c.getColumnIndex("title")));
                    info.setTime(c.getString(c.getColumnIndex("time")));
                    info.setDesc(c.getString(c.getColumnIndex("desc")));
                    info.setType(c.getString(c.getColumnIndex("type")));
                    info.setIcon(c.getString(c.getColumnIndex("icon")));
                    infos.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return infos;
    }

    @SuppressLint("Range")
    public List<ProblemEntity> getProblemsByExam(long examId) {
        Cursor c = null;
        List<ProblemEntity> problems = new ArrayList<>();
        String sql = "SELECT * FROM problem WHERE exam_id =" + examId;
        try {
            c = openDatabase().rawQuery(sql, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    ProblemEntity problem = new ProblemEntity();
                    problem.setId(c.getLong(c.getColumnIndex("id")));
                    problem.setTitle(c.getString(c.getColumnIndex("title")));
                    problem.setIndex(c.getLong(c.getColumnIndex("index")));
                    problem.setType(c.getString(c.getColumnIndex("type")));
                    problem.setRightAnswer(c.getString(c.getColumnIndex("right_answer")));
                    problem.setKnowledgePoint(c.getString(c.getColumnIndex("knowledge_point")));
                    problem.setExplain(c.getString(c.getColumnIndex("explain")));
                    problem.setExamId(c.getLong(c.getColumnIndex("exam_id")));
                    problem.setMyAnswer(c.getString(c.getColumnIndex("my_answer")));
                    problems.add(problem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return problems;
    }

    @SuppressLint("Range")
    public ProblemEntity getProblemById(long id) {
        Cursor c = null;
        ProblemEntity problem = new ProblemEntity();
        String sql = "SELECT * FROM problem WHERE id=?";
        try {
            c = openDatabase().rawQuery(sql, new String[]{String.valueOf(id)});
            if (c != null) {
                while (c.moveToNext()) {
                    problem.setId(c.getLong(c.getColumnIndex("id")));
                    problem.setTitle(c.getString(c.getColumnIndex("title")));
                    problem.setIndex(c.getLong(c.getColumnIndex("index")));
                    problem.setType(c.getString(c.getColumnIndex("type")));
                    problem.setRightAnswer(c.getString(c.getColumnIndex("right_answer")));
                    problem.setKnowledgePoint(c.getString(c.getColumnIndex("knowledge_point")));
                    problem.setExplain(c.getString(c.getColumnIndex("explain")));
                    problem.setExamId(c.getLong(c.getColumnIndex("exam_id")));
                    problem.setMyAnswer(c.getString(c.getColumnIndex("my_answer")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return problem;
    }

    @SuppressLint("Range")
    public List<SectionEntity> getSectionsByChapter(long id) {
        Cursor c = null;
        List<SectionEntity> sections = new ArrayList<>();
        String sql = "SELECT * FROM section WHERE chapter_id =" + id;
        try {
            c = openDatabase().rawQuery(sql, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    SectionEntity section = new SectionEntity();
                    section.setId(c.getLong(c.getColumnIndex("id")));
                    section.setTitle(c.getString(c.getColumnIndex("title")));
                    section.setIndex(c.getLong(c.getColumnIndex("index")));
                    section.setChapterId(c.getLong(c.getColumnIndex("chapter_id")));
                    section.setExamId(c.getLong(c.getColumnIndex("exam_id")));
                    sections.add(section);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return sections;
    }

    @SuppressLint("Range")
    public List<ChapterEntity> getChapters() {
        Cursor c = null;
        List<ChapterEntity> chapters = new ArrayList<>();
        String sql = "SELECT * FROM chapter";
        try {
            c = openDatabase().rawQuery(sql, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    ChapterEntity chapter = new ChapterEntity();
                    chapter.setId(c.getLong(c.getColumnIndex("id")));
                    chapter.setTitle(c.getString(c.getColumnIndex("title")));
                    chapter.setIndex(c.getLong(c.getColumnIndex("index")));
                    chapters.add(chapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return chapters;
    }

    @SuppressLint("Range")
    public List<ExamEntity> getHistoryExams() {
        Cursor c = null;
        List<ExamEntity> exams = new ArrayList<>();
        String sql = "SELECT * FROM exam WHERE type = +\"HISTORY\"";
        try {
            c = openDatabase().rawQuery(sql, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    ExamEntity exam = new ExamEntity();
                    exam.setId(c.getLong(c.getColumnIndex("id")));
                    exam.setTitle(c.getString(c.getColumnIndex("title")));
                    exam.setType(c.getString(c.getColumnIndex("type")));
                    exams.add(exam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return exams;
    }

    @SuppressLint("Range")
    public List<ExamEntity> getSimulationExams() {
        Cursor c = null;
        List<ExamEntity> exams = new ArrayList<>();
        String sql = "SELECT * FROM exam WHERE type = +\"SIMULATION\"";
        try {
            c = openDatabase().rawQuery(sql, new String[]{});
            if (c != null) {
                while (c.moveToNext()) {
                    ExamEntity exam = new ExamEntity();
                    exam.setId(c.getLong(c.getColumnIndex("id")));
                    exam.setTitle(c.getString(c.getColumnIndex("title")));
                    exam.setType(c.getString(c.getColumnIndex("type")));
                    exams.add(exam);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.close(c, null);
            releaseDatabase();
        }
        return exams;
    }

    // Opens the database for the first caller; later callers share it
    public final synchronized SQLiteDatabase openDatabase() {
        // Both this method and releaseDatabase synchronize on the instance, so an open cannot
        // interleave with a close; for example open gives 1 and opens the file, a nested open
        // gives 2 and reuses it, a release gives 1 and keeps it, and a final release gives 0 and
        // closes it.
        if (openCount.incrementAndGet() == 1) {
            database = SQLiteDatabase.openOrCreateDatabase(databasePath, null);
        }
        return database;
    }

    // Closes the database once the last caller has released it
    public final synchronized void releaseDatabase() {
        if (openCount.decrementAndGet() == 0) {
            // The database is passed to the shared close helper with no cursor, so open cursors
            // must already be handed off, as every query does in its finally block.
            AppUtils.close(null, database);
        }
    }
}
