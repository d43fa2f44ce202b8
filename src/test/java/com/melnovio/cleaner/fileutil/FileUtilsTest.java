package com.melnovio.cleaner.fileutil;

import android.app.Application;
import android.os.Environment;

import com.cleaner.util.AbsCallback;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.melnovio.cleaner.junk.JunkManager;
import com.melnovio.cleaner.junk.JunkSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {

    static File file(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    static AppJunkCategorySets category(String type, File item) {
        AppJunkCategorySets sets = new AppJunkCategorySets(type);
        sets.getItems().add(new AppJunkItem("com.tencent.mm", "None", item.getPath(), item.length(), 0));
        return sets;
    }

    @Test
    public void imageScanFindsEveryAccountUnderBothRootsAndCollectsItsFiles() throws Exception {
        file("tencent/MicroMsg/a1/image2/x.jpg", 100);
        file("Android/data/com.tencent.mm/MicroMsg/a2/image2/y/z.jpg", 200);
        file("tencent/MicroMsg/a3/voice2/v.amr", 400);
        JunkManager.getInstance().reset();
        List<Map<String, String>> dirs = FileUtils.scanWXDir("image2");
        double size = 0;
        for (Map<String, String> dir : dirs) {
            size += FileUtils.getFileSize(dir.get("path"), JunkManager.getInstance().getScanConfig(), new AbsCallback() { });
        }
        assertEquals(2, dirs.size());
        assertEquals(300, size, 0);
        assertEquals(2, JunkManager.getInstance().getImages().size());
    }

    @Test
    public void cleanDeletesOnlyTheChosenCategoriesAndTheSelectedImages() throws Exception {
        File junk = file("tencent/MicroMsg/a1/cache/c", 10);
        File moments = file("tencent/MicroMsg/a1/sns/s", 10);
        File picked = file("tencent/MicroMsg/a1/image2/p.jpg", 10);
        File left = file("tencent/MicroMsg/a1/image2/l.jpg", 10);
        JunkSettings.getInstance().clear();
        JunkSettings.getInstance().addJunk(category("Junk", junk));
        JunkSettings.getInstance().addRecommended(category("Recommend", moments));
        JunkSettings.getInstance().setSafeJunkChosen(true);
        JunkManager.getInstance().reset();
        JunkManager.getInstance().setSelected(picked, true);

        FileUtils.cleanJunkFiles();
        assertFalse(junk.exists() || picked.exists());
        assertTrue(moments.exists() && left.exists());
        assertEquals(0, JunkManager.getInstance().getSelectedSize(), 0);
    }
}
