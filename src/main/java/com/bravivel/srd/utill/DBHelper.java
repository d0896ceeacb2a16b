/*
 * Stores survey reports ("farmer" rows) and their geotagged photos in a local SQLite database, and
 * tracks each row's upload progress. Callers share the single helper from getInstance. Reports
 * start with the LOCAL status and later get the UPLOADED status plus a server id. Photos carry
 * text flags ('true'/'false') for processed, selected and uploaded, plus an integer suspend flag,
 * and the ready-for-upload queries combine these flags. Every public method is synchronized on the
 * one instance, so reads and writes through this helper never interleave. onUpgrade adds the
 * columns of later schema versions to databases built by older app versions.
 */
package com.bravivel.srd.utill;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import com.bravivel.srd.models.PhotosInfo;
import com.bravivel.srd.models.ReportInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * One process-wide helper built on SQLiteOpenHelper; onCreate builds schema version 3 directly and
 * onUpgrade brings versions 1 and 2 up to it.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this triggers onUpgrade on existing installs, which only handles a target of exactly
     * 3.
     */
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "postsDatabase";
    /**
     * Set once by getInstance and reused afterwards, so every caller shares the same open
     * database.
     */
    private static DBHelper instance;
    private static final String TAB_PHOTOS = "f_photos";
    private static final String TAB_FARMER = "farmer";

    /**
     * Serves as the farmer primary key and, in f_photos, as the column linking a photo to its
     * farmer, which the join and getPhotoList rely on.
     */
    private static final String _ID = "id";
    private static final String _NAME = "name";
    private static final String _VILLAGE = "village";
    private static final String _TALUKA = "taluka";
    private static final String _DISTRICT = "district";
    private static final String _SERVER_FARMER_ID = "server_f_id";
    private static final String _PROJECT_NAME = "project_name";
    private static final String _CREATED_DATE = "created_date";
    private static final String _UPLOADED_STATUS = "submit_status";
    private static final String _IS_UPLOADED_AREA = "is_uploaded_area";
    private static final String _MIS_TYPE_ID = "mis_type_id";
    private static final String _MIS_TYPE = "mis_type";
    private static final String _AREA = "area";
    private static final String _REGISTRATION_NUMBER = "registration_number";


    /**
     * Photo-table columns; the processed, uploaded and selected flags hold the text 'true' or
     * 'false', while the suspend flag holds the integer 0 or 1.
     */
    private static final String _FILE_LOCATION = "file_location";
    private static final String _PHOTO_ID = "photo_id";
    private static final String _LONGITUED = "file_long";
    private static final String _LATITUED = "file_lat";
    private static final String _DATE_MILISEC = "date_milis";
    private static final String _IS_IMAGE_PROCESSED = "is_image_processed";
    private static final String _IS_IMAGE_UPLOADED = "is_image_uploaded";
    private static final String _IS_SELECTED_FOR_UPLOAD = "is_selected_for_upload";
    private static final String _IS_IMAGE_SUSPEND_FOR_UPLOAD = "is_image_suspend_for_upload";




    /**
     * Builds the helper on the first call and keeps that first Context; contexts passed on later
     * calls are ignored.
     */
    public static synchronized DBHelper getInstance(Context context) {

        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain a helper.
     */
    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only on a fresh install and creates the version-3 layout, so it must list every column
     * that onUpgrade adds.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String CREATE_FARMER_TABLE = "CREATE TABLE IF NOT EXISTS " + TAB_FARMER + "(" +
                _ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                _NAME + " TEXT ," +
                _VILLAGE + " TEXT," +
                _TALUKA + " TEXT," +
                _DISTRICT + " TEXT," +
                _PROJECT_NAME + " TEXT," +
                _UPLOADED_STATUS + " INTEGER," +
                _SERVER_FARMER_ID + " TEXT," +
                _CREATED_DATE + " TEXT," +
                _IS_UPLOADED_AREA + " TEXT," +
                _MIS_TYPE_ID + " INTEGER," +
                _MIS_TYPE + " TEXT," +
                _AREA + " TEXT," +
                _REGISTRATION_NUMBER + ")";

        sqLiteDatabase.execSQL(CREATE_FARMER_TABLE);


        // The id column has no foreign-key constraint, so nothing in SQLite ties a photo to an
        // existing farmer row.
        String CREATE_PHOTOS_TABLE = "CREATE TABLE IF NOT EXISTS " + TAB_PHOTOS + "(" +
                _PHOTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                _ID + " INTEGER ," +
                _FILE_LOCATION + " TEXT," +
                _LATITUED + " TEXT ," +
                _LONGITUED + " TEXT ," +
                _DATE_MILISEC + " TEXT ," +
                _IS_IMAGE_PROCESSED + " TEXT ," +
                _IS_IMAGE_UPLOADED + " TEXT ," +
                _IS_SELECTED_FOR_UPLOAD + " TEXT ," +
                _IS_IMAGE_SUSPEND_FOR_UPLOAD + " INTEGER DEFAULT 0" + ")";

        sqLiteDatabase.execSQL(CREATE_FARMER_TABLE);
        sqLiteDatabase.execSQL(CREATE_PHOTOS_TABLE);

    }

    /**
     * The status value is written into the SQL text, while the server id and row id are bound as
     * arguments.
     */
    public synchronized void updateFarmerUploadedStatus(String farmerId, ReportInfo.UploadedStatus uploadedStatus, String serverId) {

        String updateFarmer = "UPDATE " + TAB_FARMER + " SET " + _UPLOADED_STATUS + "='" + uploadedStatus.getValue() +
                "', " + _SERVER_FARMER_ID + "=? WHERE " + _ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        db.execSQL(updateFarmer, new Object[]{serverId, farmerId});
    }

    /**
     * Deletes only the farmer row; any f_photos rows with the same id stay where they are.
     */
    public synchronized void removeFarmerInfo(String id) {

        String deleteQ = "DELETE FROM " + TAB_FARMER + " WHERE " + _ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        db.execSQL(deleteQ, new Object[]{id});
    }

    /**
     * Binds seven text values in column order and writes the rest as literals: the upload status
     * value, 'false' for area uploaded, -1 for mis type id and '' for mis type, area and
     * registration number. updateFarmerAreaInfo later replaces these markers.
     */
    public synchronized void insertFarmer(ReportInfo reportInfo) {

        String query = "insert into " + TAB_FARMER + " (" +
                _NAME + "," +
                _VILLAGE + "," +
                _TALUKA + "," +
                _DISTRICT + "," +
                _PROJECT_NAME + "," +
                _UPLOADED_STATUS + "," +
                _SERVER_FARMER_ID + "," +
                _CREATED_DATE + "," +
                _IS_UPLOADED_AREA + "," +
                _MIS_TYPE_ID + "," +
                _MIS_TYPE + "," +
                _AREA + "," +
                _REGISTRATION_NUMBER + ")" + " values(" +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                reportInfo.getUploadedStatus().getValue() + "," +
                "?," +
                "?," + "'false'," + -1 + ",'','','')";

        // String.valueOf turns a null server id or created date into the text "null" rather than
        // SQL NULL.
        SQLiteDatabase sqLiteDatabase = DBHelper.this.getWritableDatabase();
        sqLiteDatabase.execSQL(query, new Object[]{
                reportInfo.getName(),
                reportInfo.getVillage(),
                reportInfo.getTaluke(),
                reportInfo.getDistrict(),
                reportInfo.getProjectName(),
                String.valueOf(reportInfo.getServerId()),
                String.valueOf(reportInfo.getCreatedDate())});
    }

    /**
     * New photos start unprocessed, unuploaded, unselected and not suspended, so none of the
     * upload queries return them until they are marked as selected.
     */
    public synchronized void insertPhoto(String farmerId, String fileLocation, String latitude,
                                         String longitude, String dateMilisec) {

        String query = "insert into " + TAB_PHOTOS + " (" +
                _ID + "," +
                _FILE_LOCATION + "," +
                _LATITUED + "," +
                _LONGITUED + "," +
                _DATE_MILISEC + "," +
                _IS_IMAGE_PROCESSED + "," +
                _IS_IMAGE_UPLOADED + "," +
                _IS_SELECTED_FOR_UPLOAD + "," +
                _IS_IMAGE_SUSPEND_FOR_UPLOAD + ")" + " values(" +
                "?," +
                "?," +
                "?," +
                "?," +
                "?," +
                "'" + "false" + "'," +
                "'" + "false" + "'," +
                "'" + "false" + "',"+
                +0+")";


        SQLiteDatabase sqLiteDatabase = DBHelper.this.getWritableDatabase();
        sqLiteDatabase.execSQL(query, new Object[]{
                farmerId,
                String.valueOf(fileLocation),
                String.valueOf(latitude),
                String.valueOf(longitude),
                String.valueOf(dateMilisec)});
    }

    /**
     * Returns reports still in the LOCAL status; like the other list readers, it returns null
     * instead of an empty list when no row matches.
     */
    public synchronized List<ReportInfo> getFarmerListThatIsNotUploaded() {
        List<ReportInfo> reportInfos = null;
        String selectQu = "SELECT * FROM " + TAB_FARMER + " WHERE " + _UPLOADED_STATUS + "=" +
                ReportInfo.UploadedStatus.LOCAL.getValue();

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, null);
        // Walks the rows by count, and each pass reads the current row before moving to the next.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            reportInfos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                ReportInfo reportInfo = parceFarmerCursorInfo(cursor);
                reportInfos.add(reportInfo);
                cursor.moveToNext();
            }


        }
        if (cursor != null) {
            cursor.close();
        }
        return reportInfos;

    }


    /**
     * Returns uploaded reports that still have at least one photo that is selected, not uploaded
     * and not suspended. Because of the join without DISTINCT, a report with three such photos
     * appears three times. Any exception is caught and gives null.
     */
    public synchronized List<ReportInfo> getFarmerListThatImageListIsNotUploaded() {
        List<ReportInfo> reportInfos = null;
        Cursor cursor = null;
        try {
            // Selecting farmer.* keeps the result columns matching what parceFarmerCursorInfo
            // reads, even though the photos table also has an id column.
            String selectQu = "SELECT " + TAB_FARMER + ".* FROM " + TAB_FARMER +

                    " JOIN " + TAB_PHOTOS + " ON " + TAB_FARMER +  "."+_ID + "=" + TAB_PHOTOS
                    +"."+_ID
                    +" WHERE "
                    + TAB_FARMER + "." + _UPLOADED_STATUS + "=" +
                    ReportInfo.UploadedStatus.UPLOADED.getValue() +
                    " AND " + TAB_PHOTOS + "." + _IS_IMAGE_UPLOADED + "='false'" +
                    "AND " + TAB_PHOTOS + "." + _IS_SELECTED_FOR_UPLOAD + "='true'" +
                    "AND " + TAB_PHOTOS + "." + _IS_IMAGE_SUSPEND_FOR_UPLOAD + "=0";

            cursor = this.getWritableDatabase().rawQuery(selectQu, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                reportInfos = new ArrayList<>();
                for (int i = 0; i < cursor.getCount(); i++) {
                    ReportInfo reportInfo = parceFarmerCursorInfo(cursor);
                    reportInfos.add(reportInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportInfos = null;
        } finally {
            // The cursor is closed in finally, so it is released on both the normal path and the
            // exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return reportInfos;
    }


    /**
     * Same as the LOCAL reader above, but for reports already in the UPLOADED status.
     */
    public synchronized List<ReportInfo> getFarmerListThatIsUploaded() {
        List<ReportInfo> reportInfos = null;
        String selectQu = "SELECT * FROM " + TAB_FARMER + " WHERE " + _UPLOADED_STATUS + "=" +
                ReportInfo.UploadedStatus.UPLOADED.getValue();

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            reportInfos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                ReportInfo reportInfo = parceFarmerCursorInfo(cursor);
                reportInfos.add(reportInfo);
                cursor.moveToNext();
            }


        }
        if (cursor != null) {
            cursor.close();
        }
        return reportInfos;

    }

    /**
     * Reads the row under the cursor by column name and leaves the cursor where it is, so the
     * calling loop must do the moving.
     */
    public synchronized ReportInfo parceFarmerCursorInfo(Cursor cursor) {
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setId(cursor.getString(cursor.getColumnIndex(_ID)));
        reportInfo.setName(cursor.getString(cursor.getColumnIndex(_NAME)));
        reportInfo.setVillage(cursor.getString(cursor.getColumnIndex(_VILLAGE)));
        reportInfo.setTaluke(cursor.getString(cursor.getColumnIndex(_TALUKA)));
        reportInfo.setDistrict(cursor.getString(cursor.getColumnIndex(_DISTRICT)));
        reportInfo.setProjectName(cursor.getString(cursor.getColumnIndex(_PROJECT_NAME)));
        // The stored status is read as text and mapped back to the enum through findEnumFromValue.
        reportInfo.setUploadedStatus(ReportInfo.UploadedStatus.findEnumFromValue(cursor.getString(cursor.getColumnIndex(_UPLOADED_STATUS))));
        reportInfo.setServerId(cursor.getString(cursor.getColumnIndex(_SERVER_FARMER_ID)));
        reportInfo.setCreatedDate(cursor.getString(cursor.getColumnIndex(_CREATED_DATE)));
        // Boolean.parseBoolean gives true only for "true" (any case), so '', null and an integer
        // value all read as false.
        reportInfo.setAreaUploaded(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(_IS_UPLOADED_AREA))));
        reportInfo.setArea(cursor.getString(cursor.getColumnIndex(_AREA)));
        // Read as text, so the -1 marker written by insertFarmer reads as "-1".
        reportInfo.setMisTypeId(cursor.getString(cursor.getColumnIndex(_MIS_TYPE_ID)));
        reportInfo.setMisType(cursor.getString(cursor.getColumnIndex(_MIS_TYPE)));
        reportInfo.setRegistrationNumber(cursor.getString(cursor.getColumnIndex(_REGISTRATION_NUMBER)));
        return reportInfo;
    }


    /**
     * All reports, newest first, because autoincrement ids grow with each insert.
     */
    public synchronized List<ReportInfo> getFarmerList() {
        List<ReportInfo> reportInfos = null;
        String selectQu = "SELECT * FROM " + TAB_FARMER + " ORDER BY " + _ID + " DESC";

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            reportInfos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                ReportInfo reportInfo = parceFarmerCursorInfo(cursor);
                reportInfos.add(reportInfo);
                cursor.moveToNext();
            }


        }
        if (cursor != null) {
            cursor.close();
        }
        return reportInfos;

    }

    /**
     * Java turns the boolean into the text 'true' or 'false', matching the form that
     * parseImagesCursorInfo and the upload filters expect.
     */
    public synchronized void updatePhotoInfoProcessed(String photoId, boolean isProcessed) {
        String updatePhoto = "UPDATE " + TAB_PHOTOS + " SET " + _IS_IMAGE_PROCESSED + "='" + isProcessed + "' WHERE " + _PHOTO_ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        db.execSQL(updatePhoto, new Object[]{photoId});
    }

    /**
     * Maps true to 1 and false to 0 because the ready-for-upload queries filter on the integer 0.
     */
    public synchronized void updatePhotoInfoSuspend(String photoId, boolean isSuspend) {
        int isSuspendNumber = 0;
        if (isSuspend) {
            isSuspendNumber = 1;
        }
        String updatePhoto = "UPDATE " + TAB_PHOTOS + " SET " + _IS_IMAGE_SUSPEND_FOR_UPLOAD + "=" + isSuspendNumber + " WHERE " + _PHOTO_ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        db.execSQL(updatePhoto, new Object[]{photoId});
    }

    /**
     * Applies each photo's selection from the list; a null or empty list does nothing. A photo
     * that is selected also has its suspension cleared, so it becomes eligible for
     * getPhotoListThatReadyForUpload again.
     */
    public synchronized void updatePhotoInfoReadyForUpload(List<PhotosInfo> photosInfos) {
        if (photosInfos != null && photosInfos.size() > 0) {
            for (int i = 0; i < photosInfos.size(); i++) {
                updatePhotoInfoReadyForUpload(photosInfos.get(i).getPhotoId(), photosInfos.get(i).isGoingToUpload());

                if (photosInfos.get(i).isGoingToUpload()) {
                    updatePhotoInfoSuspend(photosInfos.get(i).getPhotoId(), false);
                }
            }
        }
    }

    /**
     * Updates only the selection flag of one photo; the list overload above also handles
     * suspension.
     */
    public synchronized void updatePhotoInfoReadyForUpload(String photoId, boolean isSelectForUpload) {
        String updatePhoto = "UPDATE " + TAB_PHOTOS + " SET " + _IS_SELECTED_FOR_UPLOAD + "='" + isSelectForUpload + "' WHERE " + _PHOTO_ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        db.execSQL(updatePhoto, new Object[]{photoId});
    }

    /**
     * Once a photo is 'true' here, it drops out of every selected-but-not-uploaded query.
     */
    public synchronized void updatePhotoInfoUploaded(String photoId, boolean isUploaded) {
        String updatePhoto = "UPDATE " + TAB_PHOTOS + " SET " + _IS_IMAGE_UPLOADED + "='" + isUploaded + "' WHERE " + _PHOTO_ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        db.execSQL(updatePhoto, new Object[]{photoId});
    }


    /**
     * All photos of one report, newest first, or null when it has none.
     */
    public synchronized List<PhotosInfo> getPhotoList(String farmerId) {
        List<PhotosInfo> photosInfos = null;
        String selectQu = "SELECT * FROM " + TAB_PHOTOS + " WHERE " + _ID + "=? ORDER BY " + _PHOTO_ID + " DESC";

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, new String[]{farmerId});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            photosInfos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                PhotosInfo photosInfo = parseImagesCursorInfo(cursor);
                photosInfos.add(photosInfo);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return photosInfos;
    }


    /**
     * Selected, not-yet-uploaded photos of a report, whatever their suspend flag is; compare with
     * getPhotoListThatReadyForUpload, which also needs the flag to be 0.
     */
    public synchronized List<PhotosInfo> getPhotoListThatIsSelectedButNotUploaded(String farmerId) {
        List<PhotosInfo> photosInfos = null;
        String selectQu = "SELECT * FROM " + TAB_PHOTOS + " WHERE " + _ID + "=?" +
                " AND " + _IS_IMAGE_UPLOADED + "='false'" +
                " AND " + _IS_SELECTED_FOR_UPLOAD + "='true' "
                ;

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, new String[]{farmerId});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            photosInfos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                PhotosInfo photosInfo = parseImagesCursorInfo(cursor);
                photosInfos.add(photosInfo);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return photosInfos;
    }

    /**
     * The per-report photo query that matches the filter in
     * getFarmerListThatImageListIsNotUploaded: selected, not uploaded and not suspended.
     */
    public synchronized List<PhotosInfo> getPhotoListThatReadyForUpload(String farmerId) {
        List<PhotosInfo> photosInfos = null;
        String selectQu = "SELECT * FROM " + TAB_PHOTOS + " WHERE " + _ID + "=?" +
                " AND " + _IS_IMAGE_UPLOADED + "='false'" +
                " AND " + _IS_SELECTED_FOR_UPLOAD + "='true' " +
                "AND " + _IS_IMAGE_SUSPEND_FOR_UPLOAD + "=0";

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, new String[]{farmerId});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            photosInfos = new ArrayList<>();
            for (int i = 0; i < cursor.getCount(); i++) {
                PhotosInfo photosInfo = parseImagesCursorInfo(cursor);
                photosInfos.add(photosInfo);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return photosInfos;
    }

    /**
     * Copies the database file from the app's data folder to a file of the same name at the root
     * of external storage, using a channel transfer. Read or write errors are only printed.
     */
    private synchronized void exportDB() {
        File sd = Environment.getExternalStorageDirectory();
        File data = Environment.getDataDirectory();
        FileChannel source = null;
        FileChannel destination = null;
        String currentDBPath = "/data/" + "com.bravivel.srd" + "/databases/" + DATABASE_NAME;
        String backupDBPath = DATABASE_NAME;
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of parceFarmerCursorInfo for photo rows. It reads the current row by column
     * name, and the text flags read as true only for "true".
     */
    public synchronized PhotosInfo parseImagesCursorInfo(Cursor cursor) {
        PhotosInfo photosInfo = new PhotosInfo();
        photosInfo.setPhotoId(cursor.getString(cursor.getColumnIndex(_PHOTO_ID)));
        photosInfo.setFarmerId(cursor.getString(cursor.getColumnIndex(_ID)));
        photosInfo.setFileLocation(cursor.getString(cursor.getColumnIndex(_FILE_LOCATION)));
        photosInfo.setLongitude(cursor.getString(cursor.getColumnIndex(_LONGITUED)));
        photosInfo.setLatitude(cursor.getString(cursor.getColumnIndex(_LATITUED)));
        photosInfo.setDateMilisec(cursor.getString(cursor.getColumnIndex(_DATE_MILISEC)));
        photosInfo.setImageProcessed(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(_IS_IMAGE_PROCESSED))));
        photosInfo.setUploaded(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(_IS_IMAGE_UPLOADED))));
        photosInfo.setGoingToUpload(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(_IS_SELECTED_FOR_UPLOAD))));
        // Read as an integer, so rows added through onUpgrade get the column default of 0.
        photosInfo.setSuspendedNumber(cursor.getInt(cursor.getColumnIndex(_IS_IMAGE_SUSPEND_FOR_UPLOAD)));
        return photosInfo;
    }

    /**
     * Finds the highest id, which is the last inserted report, and then reloads the full row
     * through getFarmarInfo. This returns null when the table is empty.
     */
    public synchronized ReportInfo getLastAddedFarmer() {
        ReportInfo reportInfo = null;
        String lastAddedFarmerQuery = "SELECT " +
                " *" + " " +
                " FROM " + TAB_FARMER + " " +
                " WHERE " +
                "  " + _ID + " = (SELECT MAX(" + _ID + ")" + " FROM " + TAB_FARMER + ")";

        Cursor cursor = this.getWritableDatabase().rawQuery(lastAddedFarmerQuery, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();

            String id = cursor.getString(cursor.getColumnIndex(_ID));
            // Safe from a null result because both calls hold this helper's lock, so the row
            // cannot be removed between the two queries.
            reportInfo = getFarmarInfo(id);
            reportInfo.setId(id);
        }
        if (cursor != null) {
            cursor.close();
        }
        return reportInfo;
    }

    /**
     * One report by id, or null when no row has that id.
     */
    public synchronized ReportInfo getFarmarInfo(String id) {
        ReportInfo reportInfo=null;
        String selectQu = "SELECT * FROM " + TAB_FARMER + " WHERE " + _ID + "=?";

        Cursor cursor = this.getWritableDatabase().rawQuery(selectQu, new String[]{id});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
           reportInfo= parceFarmerCursorInfo(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return reportInfo ;
    }

    /**
     * Marks the area data as entered ('true') and stores the mis type id, mis type, registration
     * number and area, replacing the markers set by insertFarmer.
     */
    public synchronized void updateFarmerAreaInfo(ReportInfo reportInfo) {

        // free-text values are bound as arguments so quotes in them cannot break the statement
        String updateFarmer = "UPDATE " + TAB_FARMER + " SET " + _IS_UPLOADED_AREA + "='true'," + _MIS_TYPE_ID + "=?"
                + "," + _MIS_TYPE + "=?,"
                + _REGISTRATION_NUMBER + "=?,"
                + _AREA + "=?"
                + " WHERE " + _ID + "=?";
        SQLiteDatabase db = DBHelper.this.getWritableDatabase();
        // The bound values follow the order of the placeholders; the row id comes last, for the
        // WHERE clause.
        db.execSQL(updateFarmer, new Object[]{
                reportInfo.getMisTypeId(),
                String.valueOf(reportInfo.getMisType()),
                String.valueOf(reportInfo.getRegistrationNumber()),
                String.valueOf(reportInfo.getArea()),
                reportInfo.getId()});
    }

    /**
     * Handles only a target version of 3. Going from version 1 runs both blocks; going from
     * version 2 runs only the farmer block, since version-2 photo tables already have the suspend
     * column.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Version-1 photo tables lack the suspend flag; the default of 0 makes every existing
        // photo unsuspended.
        if (oldVersion == 1 && newVersion == 3) {
            String imageSuspendForUpload = "ALTER TABLE " + TAB_PHOTOS +
                    " ADD COLUMN " + _IS_IMAGE_SUSPEND_FOR_UPLOAD + " INTEGER DEFAULT 0";
            sqLiteDatabase.execSQL(imageSuspendForUpload);
        }



        // Existing farmer rows take these defaults, so mis_type_id reads -1 and is_uploaded_area
        // reads "false", the same markers insertFarmer writes for new rows. Mis type, area and
        // registration number keep their text as typed, as in onCreate.
        if ((oldVersion == 2||oldVersion==1) && newVersion == 3) {
            // Each ALTER adds a single column, because SQLite's ADD COLUMN takes one column per
            // statement.
            String farmerDetail = "ALTER TABLE " + TAB_FARMER +
                    " ADD COLUMN " + _IS_UPLOADED_AREA + " INTEGER DEFAULT 'false'";
            sqLiteDatabase.execSQL(farmerDetail);
            farmerDetail = "ALTER TABLE " + TAB_FARMER +
                    " ADD COLUMN " + _MIS_TYPE_ID + " INTEGER DEFAULT -1";
            sqLiteDatabase.execSQL(farmerDetail);
            farmerDetail = "ALTER TABLE " + TAB_FARMER +
                    " ADD COLUMN " + _MIS_TYPE + " TEXT DEFAULT ' '";
            sqLiteDatabase.execSQL(farmerDetail);
            farmerDetail = "ALTER TABLE " + TAB_FARMER +
                    " ADD COLUMN " + _AREA + " TEXT DEFAULT ' '";
            sqLiteDatabase.execSQL(farmerDetail);
            farmerDetail = "ALTER TABLE " + TAB_FARMER +
                    " ADD COLUMN " + _REGISTRATION_NUMBER+ " DEFAULT ' '";
            sqLiteDatabase.execSQL(farmerDetail);
        }
    }
}
