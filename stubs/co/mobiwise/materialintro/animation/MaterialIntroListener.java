// Stand-in for MaterialIntroView's MaterialIntroListener: told when the user taps a tooltip away.
package co.mobiwise.materialintro.animation;

public interface MaterialIntroListener {
    void onUserClicked(String usageId);
}
