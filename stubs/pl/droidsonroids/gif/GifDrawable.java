// Stand-in for android-gif-drawable's GifDrawable: the served library decodes GIFs in native code
// that cannot load on the JVM, so this plain stand-in shows the image as the platform decodes it
// (the first frame) and does not animate. The served AAR's classes are kept off the class path
// (pom.xml, stubbed.aar.classes).
package pl.droidsonroids.gif;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class GifDrawable extends DrawableWrapper {
  public GifDrawable(Drawable firstFrame) {
    super(firstFrame);
  }

  /** A still frame has no loops to count. */
  public void setLoopCount(int loopCount) {
  }
}
