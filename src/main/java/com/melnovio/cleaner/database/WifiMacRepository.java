/*
 * Labels devices with a manufacturer by looking up MAC prefixes in a greenDAO table reached
 * through the shared DatabaseManager session. fillManufacturers runs the lookups on RxJava's io
 * scheduler, writes each label into its WifiDeviceInfo in place and hands the same list to the
 * consumer on the Android main thread. matchManufacturer folds the stored text into a fixed set of
 * labels or UNKNOWN, and copyDatabaseFromAssets copies a bundled asset into the app's database
 * directory once.
 */
package com.melnovio.cleaner.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.melnovio.cleaner.db.MacDao;
import io.reactivex.functions.Consumer;
import com.melnovio.cleaner.wifi.WifiDeviceInfo;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WifiMacRepository {
    public DatabaseManager databaseManager;
    public MacDao macDao;

    /**
     * Opens "mac.db" on the calling thread, since getSession reaches getWritableDb; because
     * DatabaseManager keeps one instance, a name from an earlier getInstance call wins over this
     * one.
     */
    public WifiMacRepository(Context ctx) {
        databaseManager = DatabaseManager.getInstance(ctx, "mac.db");
        macDao = databaseManager.getSession().getMacDao();
    }

    /**
     * Returns null for a null or empty key without querying; otherwise the key is upper-cased
     * first, so "aa-bb-cc" and "AA-BB-CC" find the same row, and unique() gives null when no row
     * matches.
     */
    public MacEntity findByMac(String mac) {
        if (!TextUtils.isEmpty(mac)) {
            return macDao.queryBuilder()
                    .where(
                            MacDao.Properties.Mac.eq(mac.toUpperCase())
                    )
                    .unique();
        }

        return null;
    }

    @SuppressLint("CheckResult")
    public void fillManufacturers(List<WifiDeviceInfo> wifiDeviceInfos, Consumer<List<WifiDeviceInfo>> consumer) {
        // With a null list nothing is scheduled and the consumer is never called.
        if (wifiDeviceInfos != null) {
            Observable.create(new ObservableOnSubscribe<List<WifiDeviceInfo>>() {
                @Override
                public void subscribe(ObservableEmitter<List<WifiDeviceInfo>> e) throws Exception {
                    // Entries are changed in place and the same list object is emitted, so the
                    // caller's list already holds the labels when the consumer runs.
                    for (WifiDeviceInfo wifiDeviceInfo : wifiDeviceInfos) {
                        if (TextUtils.isEmpty(wifiDeviceInfo.mac)) {
                            wifiDeviceInfo.setManufacture("UNKNOWN");
                        } else {
                            try {
                                String mac = wifiDeviceInfo.mac;

                                // Keeps the first three octets in dash form: "aa:bb:cc:dd:ee:ff"
                                // becomes "aa-bb-cc-dd-ee-ff", then "aa-bb-cc", which findByMac
                                // upper-cases. A value shorter than eight characters makes
                                // substring throw, and the catch below turns that into UNKNOWN.
                                mac = mac.replace(":", "-").substring(0, 8);
                                MacEntity macEntity = findByMac(mac);

                                if (macEntity != null) {
                                    matchManufacturer(wifiDeviceInfo, macEntity);
                                } else {
                                    wifiDeviceInfo.setManufacture("UNKNOWN");
                                }
                            } catch (Exception ex) {
                                wifiDeviceInfo.setManufacture("UNKNOWN");
                                ex.printStackTrace();
                            }
                        }
                    }

                    e.onNext(wifiDeviceInfos);
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    /**
     * Checks case-sensitive substrings in the order written and the first hit wins, so text
     * holding both "HUAWEI" and "Honor" gets HUAWEI, "Apple, Inc." gives Apple, and text matching
     * none gives UNKNOWN. The "DOOV " check needs the trailing space and keeps it in the label,
     * and "zte" matches lower case only. A null manufacturer throws here, which fillManufacturers
     * catches as UNKNOWN.
     */
    public final void matchManufacturer(WifiDeviceInfo wifiDeviceInfo, MacEntity macEntity) {
        if (macEntity.getManufacture().contains("HUAWEI")) {
            wifiDeviceInfo.setManufacture("HUAWEI");
        } else if (macEntity.getManufacture().contains("Apple")) {
            wifiDeviceInfo.setManufacture("Apple");
        } else if (macEntity.getManufacture().contains("Xiaomi")) {
            wifiDeviceInfo.setManufacture("Xiaomi");
        } else if (macEntity.getManufacture().contains("GUANGDONG_OPPO")) {
            wifiDeviceInfo.setManufacture("GUANGDONG_OPPO");
        } else if (macEntity.getManufacture().contains("VIVO")) {
            wifiDeviceInfo.setManufacture("VIVO");
        } else if (macEntity.getManufacture().contains("SAMSUNG")) {
            wifiDeviceInfo.setManufacture("SAMSUNG");
        } else if (macEntity.getManufacture().contains("Honor")) {
            wifiDeviceInfo.setManufacture("Honor");
        } else if (macEntity.getManufacture().contains("OnePlus")) {
            wifiDeviceInfo.setManufacture("OnePlus");
        } else if (macEntity.getManufacture().contains("Realme")) {
            wifiDeviceInfo.setManufacture("Realme");
        } else if (macEntity.getManufacture().contains("Nokia")) {
            wifiDeviceInfo.setManufacture("Nokia");
        } else if (macEntity.getManufacture().contains("MEIZU")) {
            wifiDeviceInfo.setManufacture("MEIZU");
        } else if (macEntity.getManufacture().contains("Lenovo")) {
            wifiDeviceInfo.setManufacture("Lenovo");
        } else if (macEntity.getManufacture().contains("Phillips")) {
            wifiDeviceInfo.setManufacture("Phillips");
        } else if (macEntity.getManufacture().contains("Nubia")) {
            wifiDeviceInfo.setManufacture("Nubia");
        } else if (macEntity.getManufacture().contains("DOOV ")) {
            wifiDeviceInfo.setManufacture("DOOV ");
        } else if (macEntity.getManufacture().contains("Sony")) {
            wifiDeviceInfo.setManufacture("Sony");
        } else if (macEntity.getManufacture().contains("HISENSE")) {
            wifiDeviceInfo.setManufacture("HISENSE");
        } else if (macEntity.getManufacture().contains("zte")) {
            wifiDeviceInfo.setManufacture("zte");
        } else if (macEntity.getManufacture().contains("Dell")) {
            wifiDeviceInfo.setManufacture("Dell");
        } else if (macEntity.getManufacture().contains("Hewlett Packard")) {
            wifiDeviceInfo.setManufacture("Hewlett Packard");
        } else if (macEntity.getManufacture().contains("ASUSTek")) {
            wifiDeviceInfo.setManufacture("ASUSTek");
        } else if (macEntity.getManufacture().contains("ACER")) {
            wifiDeviceInfo.setManufacture("ACER");
        } else if (macEntity.getManufacture().contains("Microsoft")) {
            wifiDeviceInfo.setManufacture("Microsoft");
        } else if (macEntity.getManufacture().contains("LG Electronics")) {
            wifiDeviceInfo.setManufacture("LG Electronics");
        } else if (macEntity.getManufacture().contains("MSI Technology")) {
            wifiDeviceInfo.setManufacture("MSI Technology");
        } else if (macEntity.getManufacture().contains("Haier")) {
            wifiDeviceInfo.setManufacture("Haier");
        } else if (macEntity.getManufacture().contains("Tenda")) {
            wifiDeviceInfo.setManufacture("Tenda");
        } else if (macEntity.getManufacture().contains("MERCURY")) {
            wifiDeviceInfo.setManufacture("MERCURY");
        } else if (macEntity.getManufacture().contains("TP-LINK")) {
            wifiDeviceInfo.setManufacture("TP-LINK");
        } else if (macEntity.getManufacture().contains("Intel")) {
            wifiDeviceInfo.setManufacture("Intel");
        } else {
            wifiDeviceInfo.setManufacture("UNKNOWN");
        }
    }

    @SuppressLint("CheckResult")
    public static void copyDatabaseFromAssets(final Context ctx, final String dbName) {
        // DB_PATH is the parent of the path Android gives for this database name plus a trailing
        // slash, so dbFile is that same database path.
        final String DB_PATH = ctx.getDatabasePath(dbName).getParent() + "/";
        final File dbFile = new File(DB_PATH + dbName);
        File dir = new File(DB_PATH);

        // FileOutputStream does not create missing parent directories, so the directory is made
        // first.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // An existing file is never overwritten, so a changed asset under the same name is not
        // copied again while the old file is there.
        if (dbFile.exists()) {
            return;
        }

        // The copy happens on the io scheduler after this method has returned, and the subscriber
        // ignores the emitted value.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                InputStream is = null;
                FileOutputStream fos = null;

                try {
                    is = ctx.getAssets().open(dbName);
                    fos = new FileOutputStream(dbFile);
                    // Copies in 1024-byte chunks until read returns -1 at end of stream, writing
                    // only the len bytes actually read.
                    byte[] buffer = new byte[1024];
                    int len;

                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                    fos.flush();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // A part-copied file would make the exists() check above skip the copy for good.
                    dbFile.delete();
                    // After onError the emitter is terminated, so the onNext("succ") below is
                    // dropped for a failed copy.
                    e.onError(ex);
                } finally {
                    // Both streams are closed on every path; a close failure is only logged.
                    try {
                        if (is != null) {
                            is.close();
                        }

                        if (fos != null) {
                            fos.close();
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

                e.onNext("succ");
            }
        })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                });
    }
}
