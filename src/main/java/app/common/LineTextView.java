/*
 * TextView that draws its string one character at a time across the full width: the first
 * character near the left edge, the last near the right edge, and the rest centred in equal slots.
 * setText(String) builds the paint, the character array and the glyph sizes, and onDraw re-reads
 * the view size before each draw. Until setText(String) is called, charCount is 0 and nothing
 * extra is drawn.
 */
package app.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class LineTextView extends TextView {
    /**
     * content
     */
    private  Context context;
    /**
     * 字膜
     */
    private Paint paint;
    /**
     * 文本显示得字符数组
     */
    private String[] chars;
    /**
     * 文本显示得字符
     */
    private String text;
    /**
     * 所有字符数
     */
    private int charCount;
    /**
     * 字与字之间得间隔距离
     */
    private int lineGap = 15;
    /**
     * 字占用得宽
     */
    private int spaceWidth;
    /** 字符得大小**/
    private  int textSize = 14;
    /**
     * 字符占用高度
     */
    private int textHeight;
    /**
     * textviewWith
     */
    private int viewWidth;
    /**
     * TextheightWith
     */
    private int viewHeight;

    public LineTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        measureView();
    }

    public LineTextView(Context context){
        super(context);
        this.context = context;
        measureView();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Refreshes width and height on every draw, because the constructors run before layout and
        // read 0.
        measureView();
        drawChars(canvas);
    }
    /**
     * 绘制字符
     * @param canvas
     */
    private void drawChars(Canvas canvas){
        if(charCount == 0){
            return;
        }
        // Example: a width of 300 and five characters give slots of 60, so the third character is
        // drawn at x = 120 + 30 - spaceWidth/2. The baseline vertically centres a glyph of height
        // textHeight.
        int partWidth = viewWidth/ charCount;
        int baseLineY = (viewHeight - textHeight) /2 + textHeight;
        for(int i = 0; i < charCount; i++){
            // With a single character this branch wins, so that character is drawn at the right
            // edge.
            if(i == charCount - 1 ){
//                最后一个字符
                    canvas.drawText(chars[i],viewWidth - spaceWidth -  dpToPx(context,2), baseLineY, paint);
            }else if(i !=0 && i != (charCount -1)){
//                中间字符
                    canvas.drawText(chars[i],partWidth * i + partWidth/2 - spaceWidth/2, baseLineY, paint);
            }else{
//                第一个字符
                   canvas.drawText(chars[i],partWidth * i + dpToPx(context,2), baseLineY, paint);
            }
        }
    }
    private void measureView(){
        setPadding(0, 0, 0, 0);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }
    public void setText(String str){
        // A null string is ignored and the previous text stays.
        if (str == null) {
           return;
      }
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.gray_1));
        paint.setTextSize(dpToPx(context, textSize));
        paint.setAntiAlias(true);
        text = str;
        charCount = text.length();
        // spaceWidth is the width of one CJK character, and textHeight is the height of str's
        // first character only, because measureText measures at most one character.
        spaceWidth = measureText(("汉")).width();
        textHeight = measureText(str).height();

        chars = new String[charCount];
        for(int i = 0; i< chars.length; i++){
            chars[i]= str.substring(i, i+1);
        }
        invalidate();
    }

    public void setTestSize(int  textSize){
        // The size is in dp and is read by setText, so with no text yet it applies at the first
        // setText call.
        this.textSize = textSize;
        if(text != null){
            setText(text);
        }
    }
    public Rect measureText(String str){
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, Math.min(1, str.length()), bounds);
        return bounds;
    }
    public  static  int dpToPx(Context context,float dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 14dp at density 2.75 gives 38.5 + 0.5 = 39 px.
        return (int) (dp * scale + 0.5f);
    }
}
