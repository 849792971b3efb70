// Stand-in for android-gif-drawable's listener (pl.droidsonroids.gif), whose native part is built for
// Android devices and cannot run on this host.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
