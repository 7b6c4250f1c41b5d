/*
 * Each progress change is copied to both the eraser's brushSize and its drawView, whether or not
 * it came from the user; the tracking callbacks do nothing.
 */
package unnamed;

import android.widget.SeekBar;

import go.pixoplanet.manhair.Eraser;

/**
 * Sets the eraser's brush size from the slider's progress.
 */
public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
    final Eraser eraser;

    public SliderChangeListener(Eraser eraser) {
        this.eraser = eraser;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        eraser.brushSize = progress;
        eraser.drawView.setBrushSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
