// Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif), whose native part is built for
// Android devices and cannot run on this host: shows the first frame of the named GIF asset.
package pl.droidsonroids.gif;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifDrawable extends BitmapDrawable {
    private final List<AnimationListener> listeners = new ArrayList<>();

    public GifDrawable(AssetManager assets, String assetName) throws IOException {
        super(null, decode(assets, assetName));
    }

    private static android.graphics.Bitmap decode(AssetManager assets, String assetName) throws IOException {
        try (InputStream in = assets.open(assetName)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }
}
