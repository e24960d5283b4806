/*
 * Shows a PDF file from local storage in a vertically scrolling viewer, with a back button that
 * closes the screen. initData reads the file path and a name from the intent extras and starts the
 * load, so initView must have bound pdfView first. When the path is empty or no file exists there,
 * nothing is loaded and the viewer stays blank.
 */
package com.example.marketsynergy

import android.graphics.Color
import android.widget.ImageView
import com.example.marketsynergy.base.mvp.BaseActivity
import com.example.marketsynergy.base.util.StatusBarUtil
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.link.DefaultLinkHandler
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File

class PDfViewActivity : BaseActivity() {
    private lateinit var ivBack: ImageView
    private lateinit var pdfView: PDFView
    /**
     * Set from the "name" extra, and empty when that extra is missing.
     */
    private var mName="";
    /**
     * Empty when the "filePath" extra is missing, and an empty path stops the load.
     */
    private var mFilePath="";
    override fun getContentView(): Int {
       return R.layout.city_activity_strategic_detail;
    }

    override fun initView() {
        ivBack=findViewById(R.id.iv_back);
        pdfView=findViewById(R.id.pdfView);
    }

    override fun initData() {
        // With no extras at all, both fields keep their empty defaults.
        intent.extras?.let {
            mName = it.getString("name", "");
            mFilePath = it.getString("filePath", "");
        }
        try {
            val files: File = File(mFilePath)
            // The empty check comes first, so exists() is only called for a non-empty path.
            if(mFilePath!!.isNotEmpty()&&files.exists()){
                // Every page is shown, in order.
                pdfView.fromFile(files)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onDraw(null)
                    .onDrawAll(null)
                    .onLoad(null)
                    .onPageChange(null)
                    .onPageScroll(null)
                    .onError(null)
                    .onPageError(null)
                    .onRender(null)
                    .onTap(null)
                    .onLongPress(null)
                    .enableAnnotationRendering(false)
                    .password(null)
                    .scrollHandle(null)
                    .enableAntialiasing(true)
                    .spacing(0)
                    .autoSpacing(false)
                    .linkHandler(DefaultLinkHandler(pdfView))
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .fitEachPage(false)
                    .pageSnap(false)
                    .pageFling(false)
                    .nightMode(false)
                    .load();
            }
        }catch (e:Exception){
            // Any exception while building or starting the load is only logged, and the screen
            // stays open with an empty viewer.
            e.printStackTrace();
        }
    }

    override fun initListener() {
        ivBack.setOnClickListener {
            finish();
        }
    }

    override fun onStart() {
        // This runs on every start, so the transparent status bar is set again each time the
        // screen comes back into view.
        super.onStart()
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT)
        StatusBarUtil.setStatusBarContentColor(this, true)
    }
}
