/*
 * Checks the image-loading setup. Glide must pick up the app's module so requests get center crop
 * and disabled GIF animation by default. ImageLoader must decode a real PNG from disk into an
 * ImageView, and ByteBufferRewinder must reset a consumed buffer. Native graphics mode makes
 * bitmaps hold real pixels, so decoded colors can be read back.
 */
package com.zentetec.common.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.data.DataRewinderRegistry;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.melnovio.cleaner.TestHost;
import com.melnovio.cleaner.context.AppContext;
import com.melnovio.cleaner.data.ByteBufferRewinder;
import com.melnovio.cleaner.image.ImageLoader;
import com.melnovio.cleaner.image.ImageRequestBuilder;
import com.melnovio.cleaner.image.RequestManagers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlideAPPModuleTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void glideFindsTheModuleAndItsDefaultOptionsApply() {
        // The URL is never loaded; only the request's default options are read.
        ImageRequestBuilder<?> request = RequestManagers.requestManagerFor(app).loadUrl("file:///x.png");
        assertTrue(request.getTransformations().get(Bitmap.class) instanceof CenterCrop);
        assertTrue(request.getOptions().get(GifOptions.DISABLE_ANIMATION));
    }

    @Test
    public void imageLoaderLoadsAFileIntoTheView() throws Exception {
        File file = new File(app.getCacheDir(), "image.png");
        Bitmap source = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the quality argument has no effect.
        source.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        AppContext.setContext(app);
        ImageView view = new ImageView(app);
        ImageLoader.load(file.getAbsolutePath(), view);
        // Loading is asynchronous; wait until a drawable is set.
        TestHost.waitUntil(() -> view.getDrawable() != null);
        Bitmap loaded = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(30, loaded.getWidth());
        // Width 30 and a green pixel show the file's real content was decoded.
        assertEquals(Color.GREEN, loaded.getPixel(5, 5));
    }

    @Test
    public void byteBufferRewinderRewindsTheBuffer() throws Exception {
        DataRewinderRegistry registry = new DataRewinderRegistry();
        registry.register(new ByteBufferRewinder.Factory());
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3});
        // Reading one byte moves the position to 1; the rewinder must put it back to 0.
        buffer.get();
        assertEquals(0, registry.build(buffer).rewindAndGet().position());
    }
}
