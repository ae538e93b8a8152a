/*
 * Shows the first-launch guide as a ViewPager of three full-screen images with a row of dots that
 * marks the current page. Page changes update the dots and record the position. On the last page a
 * touch listener turns a leftward swipe into a move to the login screen, which also stores that
 * the app has been opened before.
 */
package com.obdetix.caijiao.activies.global;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdetix.caijiao.R;
import com.obdetix.caijiao.adapter.GuidePageAdapter;
import com.obdetix.caijiao.databinding.ActivityGuidePageBinding;
import com.obdetix.caijiao.utils.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private List<View> viewList =new ArrayList<>();
    private int[] imageIdArray;
    /**
     * One dot per page, indexed like viewList.
     */
    private ImageView[] ivPointArray;
    private ActivityGuidePageBinding binding;
    /**
     * Starts at 0, which matches the first page because onPageSelected is not called for the first
     * page shown.
     */
    private int mPosition;
    private int downX,upX;


        @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
         binding = DataBindingUtil.setContentView( this, R.layout.activity_guide_page);
         initViewPage();
         // Must run after initViewPage, because the number of dots comes from viewList.
         initViewPoint();
     }
    //初始化小圆点
    private void initViewPoint() {
      ivPointArray = new ImageView[viewList.size()];
        for (int i = 0; i < ivPointArray.length; i++) {
            ImageView imageView =new ImageView(GuidePageActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageView.setPadding( 6, 0, 6, 0 );
            imageView.setImageResource(R.drawable.point_not );
            ivPointArray[i] = imageView;
            binding.guidePagePoint.addView(ivPointArray[i]);
        }
        // Assumes at least one page; the first page starts out highlighted.
        ivPointArray[0].setImageResource(R.drawable.point_is);
    }

    //初始化ViewPage
    private void initViewPage() {
        //图片资源
        imageIdArray  = new int[]{ R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3,};

        //引导页ViewPage里对应的子页面
        ImageView imageView;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        //设置图片基本属性
        for (int i = 0; i < imageIdArray.length ; i++) {
            imageView = new ImageView( GuidePageActivity.this );
            imageView.setLayoutParams( params );
            // Each image is set as the background, so it is stretched to fill the page.
            imageView.setBackgroundResource( imageIdArray[i] );
            viewList.add( imageView );
        }
        binding.viewpageGuidePage.setAdapter(new GuidePageAdapter(viewList));
        binding.viewpageGuidePage.addOnPageChangeListener(this);
        binding.viewpageGuidePage.setOnTouchListener(this);
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    //设置当前的Point
    @Override
    public void onPageSelected(int position) {
        reSetPoint();
        // All dots are cleared first, so only the dot for the new position stays highlighted.
        ivPointArray[position].setImageResource(R.drawable.point_is);
        mPosition=position;
        Log.v("mPosition", String.valueOf(mPosition));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //重置Point为没有被选中的样子
    private void reSetPoint() {
        for (int i = 0; i < viewList.size(); i++) {
            ivPointArray[i].setImageResource(R.drawable.point_not);
        }
    }

    private void toLoginPage(){
        // Stores that the app has been opened before, so the guide is not the first screen next
        // time.
        SPUtil.notIsFirstOpen(this);
        Log.v("toLogin","ok");
         Intent intent =new Intent(this, LoginForCodeActivity.class);
         // Clearing the task removes the guide from the back stack, so Back cannot return to it.
         intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
         startActivity(intent);
         finish();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On the last page every touch is consumed here. A swipe counts on the up event when the
        // down x minus the up x exceeds 50 px, e.g. down at 400 and up at 300 gives 100.
        if(mPosition==ivPointArray.length-1){
            if(event.getAction()==MotionEvent.ACTION_DOWN){
                downX=(int)event.getX();
                Log.v("x1", String.valueOf(downX));
            }else if(event.getAction()==MotionEvent.ACTION_UP){
                upX=(int)event.getX();
                Log.v("x2", String.valueOf(upX));
            }
            if(event.getAction()==MotionEvent.ACTION_UP && downX-upX>50){
                toLoginPage();
            }
            // Returning true means the pager gets no touch events on this page, so the
            // swipe-to-login test is the only handling here.
            return true;
        }else{
            // Other pages return the activity's own onTouchEvent result instead of consuming the
            // event.
            return super.onTouchEvent(event);
        }
    }
}
