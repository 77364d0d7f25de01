/*
 * Checks how report data about the device is gathered. ReportConstant builds phone, app and
 * device-id info from shadowed build and telephony values. UUIDUtils keeps UUID2 in a cache file.
 * DevicesSafeHelper reads the OAID from a maker's content provider when the OAID SDK is missing.
 * Before each test, setUp puts the Robolectric application into
 * ClientProperties.sApplicationContext, where the report code reads its context.
 */
package com.valretix.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valretix.commom.core.ClientProperties;
import com.valretix.report.data.ReportConstant;
import com.valretix.report.oaid.DevicesSafeHelper;
import com.valretix.report.uuid.UUIDUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ClientProperties.sApplicationContext = app;
    }

    @Test
    public void phoneInfoCarriesBrandCodeModelAndResolution() throws Exception {
        // An empty model is expected to come out as UNKNOWN, and this brand as code 8 in the phone
        // info.
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("");
        ReportConstant constant = new ReportConstant();
        constant.setAppContext(app);
        constant.catchPhoneInfo();
        constant.catchAppInfo();
        // The permission is granted and the ids set on the telephony shadow before catchDeviceIds
        // reads them into the phone info.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        shadowOf(app.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        constant.catchDeviceIds();

        JSONObject phone = constant.getPhoneInfoObj();
        assertEquals("860000000000001", phone.getString("deviceId"));
        assertEquals("460001234567890", phone.getString("imsi"));
        assertEquals(8, phone.getInt("brand"));
        assertEquals("UNKNOWN", phone.getString("model"));
        assertEquals("Xiaomi", constant.getPhoneBrand());
        // Resolution has the form width*height, with digits on both sides.
        assertTrue(phone.getString("resolution").matches("\\d+\\*\\d+"));
        assertEquals("default", constant.getAppJsonObj().getString("channelId"));
        assertEquals("Mini Game", constant.getAppJsonObj().getString("name"));
    }

    @Test
    public void uuid2IsKeptInItsCacheFileOnceStorageMayBeUsed() throws Exception {
        // With storage permissions granted, getUUID2 writes the id it returns into a .DEVICES
        // file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        String first = UUIDUtils.getUUID2(app);
        assertNotEquals("", first);

        // The test accepts the file either on external storage or under the app's files dir,
        // whichever exists.
        File cache = new File(android.os.Environment.getExternalStorageDirectory(), app.getPackageName() + "/.DEVICES");
        if (!cache.exists()) {
            cache = new File(app.getFilesDir(), app.getPackageName() + "/.DEVICES");
        }
        assertEquals(first, new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8));
        // Overwriting the file proves that later calls return the cached text rather than deriving
        // a new id.
        Files.write(cache.toPath(), "cached-id".getBytes(StandardCharsets.UTF_8));
        assertEquals("cached-id", UUIDUtils.getUUID2(app));
    }

    @Test
    public void oaidComesFromTheMakersProviderWhenTheOaidSdkIsAbsent() throws Exception {
        ShadowBuild.setManufacturer("vivo");
        // The manufacturer and the provider's authority are set together, so the helper finds the
        // provider that matches the device maker.
        Robolectric.setupContentProvider(VivoIdProvider.class, "com.vivo.vms.IdProvider");
        AtomicReference<String> oaid = new AtomicReference<>();

        // The callback has run by the time getIds returns, so the value can be asserted right
        // after.
        DevicesSafeHelper.getInstance().getIds(app, ids -> oaid.set(ids.getOAID()));

        // The provider returns "oaid-0042 extra", and only the part before the space is kept.
        assertEquals("oaid-0042", oaid.get());
    }

    /** The device maker's id provider, as a vivo phone has it. */
    public static class VivoIdProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row in a single value column, whatever the query asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"value"});
            cursor.addRow(new Object[]{"oaid-0042 extra"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
