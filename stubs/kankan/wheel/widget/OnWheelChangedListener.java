// Stand-in for the wheel widget library's change listener (not served by any registry here).
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
