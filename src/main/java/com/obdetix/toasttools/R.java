package com.obdetix.toasttools;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
	public static final class attr {
		/** <p>validate value is : 0x7f010136.</p>
          <p>This is 'aspect' from LockPatternView
         */
        public static final int aspect=0x7f010136;
        /** <p>validate value is : 0x7f010137.</p>
          <p>This is 'lineColor' from LockPatternView
         */
        public static final int lineColor=0x7f010137;
        /** <p>validate value is : 0x7f010138.</p>
          <p>This is 'btnNormalDrawable' from LockPatternView
         */
        public static final int btnNormalDrawable=0x7f010138;
        /** <p>validate value is : 0x7f010139.</p>
          <p>This is 'btnSelectedDrawable' from LockPatternView
         */
        public static final int btnSelectedDrawable=0x7f010139;
        /** <p>validate value is : 0x7f01013a.</p>
          <p>This is 'wrongStateDrawable' from LockPatternView
         */
        public static final int wrongStateDrawable=0x7f01013a;
        /** <p>validate value is : 0x7f01013b.</p>
          <p>This is 'isNeedArrow' from LockPatternView
         */
        public static final int isNeedArrow=0x7f01013b;
        /** <p>validate value is : 0x7f01013c.</p>
          <p>This is 'isAutoClear' from LockPatternView
         */
        public static final int isAutoClear=0x7f01013c;
        /** <p>validate value is : 0x7f01013d.</p>
          <p>This is 'inputFeedBackEnable' from LockPatternView
         */
        public static final int inputFeedBackEnable=0x7f01013d;
		public static final int flipIntervalN=0x7f01012c;
		public static final int pageMarginN=0x7f01012d;
		public static final int isNeedIndicatorN=0x7f01012e;
		public static final int isNeedDetectGestrueN=0x7f01012f;
		public static final int isCirculatedN=0x7f010130;
		public static final int indicatorBarBgN=0x7f010131;
		public static final int ratio=0x7f010132;
		public static final int input_count=0x7f01014a;
		public static final int input_type=0x7f01014b;
		public static final int edit_field_square=0x7f01014c;
	}

	public static final class drawable {
		public static final int loading=0x7f0200d1;
		public static final int progress_hud_bg=0x7f0200f0;
		public static final int progress_hud_error=0x7f0200f1;
		public static final int progress_hud_success=0x7f0200f2;
	}
	public static final class anim {
		public static final int rotate_around=0x7f050014;
	}
	public static final class style {
		public static final int ProgressHUD=0x7f0a0102;
	}
	public static final class layout {
		public static final int images_advertise_view=0x7f040062;
		public static final int progress_hud=0x7f040096;
	}
	public static final class id {
		public static final int viewFlipper_images=0x7f0f01ae;
		public static final int linearLayout_indicator_bar=0x7f0f01af;
		public static final int statusImageView=0x7f0f0222;
		public static final int message=0x7f0f0223;
	}

	public static final class dimen {
		public static final int progress_animation_view_size=0x7f0900d8;
		public static final int progress_hud_size=0x7f0900d9;
	}
	public static final class string {
		public static final int app_name=0x7f080033;
		public static final int lockscreen_access_pattern_cell_added=0x7f0800b9;
		public static final int lockscreen_access_pattern_cleared=0x7f0800ba;
		public static final int lockscreen_access_pattern_detected=0x7f0800bb;
		public static final int lockscreen_access_pattern_start=0x7f0800bc;
	}

    public static final class styleable {
        public static final int[] ImageViewPager = {
			0x7f01012c, 0x7f01012d, 0x7f01012e, 0x7f01012f,
			0x7f010130, 0x7f010131, 0x7f010132
		};
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_flipIntervalN}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>flipIntervalN</code></em>.</p>
		 */
		public static final int ImageViewPager_flipIntervalN = 0;
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_pageMarginN}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>pageMarginN</code></em>.</p>
		 */
		public static final int ImageViewPager_pageMarginN = 1;
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_isNeedIndicatorN}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>isNeedIndicatorN</code></em>.</p>
		 */
		public static final int ImageViewPager_isNeedIndicatorN = 2;
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_isNeedDetectGestrueN}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>isNeedDetectGestrueN</code></em>.</p>
		 */
		public static final int ImageViewPager_isNeedDetectGestrueN = 3;
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_isCirculatedN}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>isCirculatedN</code></em>.</p>
		 */
		public static final int ImageViewPager_isCirculatedN = 4;
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_indicatorBarBgN}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>indicatorBarBgN</code></em>.</p>
		 */
		public static final int ImageViewPager_indicatorBarBgN = 5;
		/**
		  <p>This symbol is the offset where the {@link #ImageViewPager_ratio}
		  attribute's value can be found in the {@link #ImageViewPager} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>ratio</code></em>.</p>
		 */
		public static final int ImageViewPager_ratio = 6;
		/**
         * <p>Attributes that can be used with the LockPatternView
		 
         */
        public static final int[] LockPatternView = {
			0x7f010136, 0x7f010137, 0x7f010138, 0x7f010139,
			0x7f01013a, 0x7f01013b, 0x7f01013c, 0x7f01013d
		};
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_aspect}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>aspect</code></em>.</p>
		 */
		public static final int LockPatternView_aspect = 0;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_lineColor}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>lineColor</code></em>.</p>
		 */
		public static final int LockPatternView_lineColor = 1;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_btnNormalDrawable}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>btnNormalDrawable</code></em>.</p>
		 */
		public static final int LockPatternView_btnNormalDrawable = 2;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_btnSelectedDrawable}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>btnSelectedDrawable</code></em>.</p>
		 */
		public static final int LockPatternView_btnSelectedDrawable = 3;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_wrongStateDrawable}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>wrongStateDrawable</code></em>.</p>
		 */
		public static final int LockPatternView_wrongStateDrawable = 4;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_isNeedArrow}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>isNeedArrow</code></em>.</p>
		 */
		public static final int LockPatternView_isNeedArrow = 5;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_isAutoClear}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>isAutoClear</code></em>.</p>
		 */
		public static final int LockPatternView_isAutoClear = 6;
		/**
		  <p>This symbol is the offset where the {@link #LockPatternView_inputFeedBackEnable}
		  attribute's value can be found in the {@link #LockPatternView} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>inputFeedBackEnable</code></em>.</p>
		 */
		public static final int LockPatternView_inputFeedBackEnable = 7;
		/**
         * <p>Attributes that can be used with the PasswordEditor
		 
         */
        public static final int[] PasswordEditor = {
			0x7f01014a, 0x7f01014b, 0x7f01014c
		};
		/**
		  <p>This symbol is the offset where the {@link #PasswordEditor_input_count}
		  attribute's value can be found in the {@link #PasswordEditor} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>input_count</code></em>.</p>
		 */
		public static final int PasswordEditor_input_count = 0;
		/**
		  <p>This symbol is the offset where the {@link #PasswordEditor_input_type}
		  attribute's value can be found in the {@link #PasswordEditor} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>input_type</code></em>.</p>
		 */
		public static final int PasswordEditor_input_type = 1;
		/**
		  <p>This symbol is the offset where the {@link #PasswordEditor_edit_field_square}
		  attribute's value can be found in the {@link #PasswordEditor} array.


		  <p>Note that the attribute <code>android:name</code> value is <em><code>edit_field_square</code></em>.</p>
		 */
		public static final int PasswordEditor_edit_field_square = 2;
	}

}
