// Stand-in for jaygoo.widget.wlv.WaveLineView (the WaveLineView library, not on Maven Central):
// the wave shown while the assistant listens, drawn here as one still sine line.
package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaveLineView(Context context, AttributeSet attrs) {
        // Layout attributes are ignored here, whereas the real view takes its line colour and
        // widths from them.
        super(context, attrs);
        mPaint.setColor(Color.rgb(0x21, 0x96, 0xf3));
        mPaint.setStrokeWidth(3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        for (int x = 1; x < getWidth(); x++) {
            canvas.drawLine(x - 1, mid + wave(x - 1, mid), x, mid + wave(x, mid), mPaint);
        }
    }

    private float wave(int x, float amplitude) {
        return (float) (amplitude * 0.8 * Math.sin(x * 4 * Math.PI / Math.max(1, getWidth())));
    }
}
