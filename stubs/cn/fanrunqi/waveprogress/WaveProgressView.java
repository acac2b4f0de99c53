// Stand-in for the wave progress library's WaveProgressView: a level drawn as a wave, with a text.
package cn.fanrunqi.waveprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveProgressView extends View {
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int maxProgress = 100;
    private int progress;
    private String text = "";
    private float waveHeight = 10f;
    private float waveWidth = 200f;
    private int waveSpeed = 5;
    private float offset;

    public WaveProgressView(Context context) {
        this(context, null);
    }

    public WaveProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        wavePaint.setColor(Color.parseColor("#3399FF"));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40f);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setCurrent(int progress, String text) {
        this.progress = progress;
        this.text = text;
        invalidate();
    }

    /** Amplitude and period in pixels. */
    public void setWave(float waveHeight, float waveWidth) {
        this.waveHeight = waveHeight;
        this.waveWidth = Math.max(1f, waveWidth);
        invalidate();
    }

    /** Colour "#RRGGBB", size in pixels. */
    public void setText(String textColour, int textSize) {
        textPaint.setColor(Color.parseColor(textColour));
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setWaveColor(String waveColour) {
        wavePaint.setColor(Color.parseColor(waveColour));
        invalidate();
    }

    public void setmWaveSpeed(int waveSpeed) {
        this.waveSpeed = waveSpeed;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (progress >= 0 && maxProgress > 0) {
            offset = (offset + waveSpeed) % waveWidth;
            float level = h - h * (float) Math.min(progress, maxProgress) / maxProgress;
            path.reset();
            path.moveTo(0, h);
            for (int x = 0; x <= w; x++) {
                double angle = 2 * Math.PI * (x + offset) / waveWidth;
                path.lineTo(x, level + waveHeight * (float) Math.sin(angle));
            }
            path.lineTo(w, h);
            path.close();
            canvas.drawPath(path, wavePaint);
        }
        if (text != null) {
            float y = h / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(text, w / 2f, y, textPaint);
        }
    }
}
