/*
 * A full-screen activity that shows the puzzle pictures in a scrolling gallery under a banner ad.
 * From it the player can set the selected picture as wallpaper, share it, save it to external
 * storage or open the market page. onCreate collects the drawable ids named x1 upward, measures
 * the screen and then builds the gallery. The selected position reaches the action buttons through
 * their view tags, and each click handler reads that tag back as an index into picPuzzleIds.
 */
package com.lanbenex.Tanks;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.IOException;

public class GameGallery extends Activity {
	
	public LinearLayout llToolbar;
	private LinearLayout lladlayer;
	private AdView ad;
	
	int pageMode = 0;
	/**
	 * Holds the number of pictures actually found and is set in onCreate; the adapter reports it
	 * as its count, and it is separate from GameConfig.GameLevel, which only sizes the id array.
	 */
	int GameLevel = 0;
	/**
	 * Has room for up to GameConfig.GameLevel pictures; entries at index GameLevel and beyond stay
	 * 0.
	 */
	int[] picPuzzleIds = new int[GameConfig.GameLevel];
	
    private float scalex;
    private float scaley;

	private void alert(String msg) {

		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);

		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	private void initGallery() {
		final ImageButton btnSetWP = (ImageButton) findViewById(R.id.ibSetWP);
		// A starting tag of 0 lets a click made before any selection act on the first picture.
		btnSetWP.setTag(0);
		btnSetWP.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int nindex = 0;
				try{
					// The tag holds the gallery position stored by the selection listeners below.
					if(v.getTag()!=null) nindex = Integer.parseInt(v.getTag().toString());
					getApplicationContext().setWallpaper(BitmapFactory.decodeResource(getResources(), picPuzzleIds[nindex]));
					alert(GameGallery.this.getString(R.string.alertsetwallpapersecc));
					
				} catch ( IOException e ) { 
					e.printStackTrace();
				} 
			}
		});

		final ImageButton btnShare = (ImageButton) findViewById(R.id.ibShare);
		btnShare.setTag(0);
		btnShare.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				int nindex = 0;
				if(v.getTag()!=null) nindex = Integer.parseInt(v.getTag().toString());
				BaseUtility.sendShare(picPuzzleIds[nindex]);
				com.umeng.analytics.MobclickAgent.onEvent(GameGallery.this,
						"ShareCount");
			}

		});

		final ImageButton btnRate = (ImageButton) findViewById(R.id.ibRate);
		btnRate.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				BaseUtility.openMarket();
				com.umeng.analytics.MobclickAgent.onEvent(GameGallery.this,
				"Rate");
			}

		});

		final ImageButton btnSavesd = (ImageButton) findViewById(R.id.ibSave);
		btnSavesd.setTag(0);
		btnSavesd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				int nindex = 0; 
				if(v.getTag()!=null) nindex = Integer.parseInt(v.getTag().toString());
				String sdcardfn = BaseUtility.SaveSDCard(picPuzzleIds[nindex], GameGallery.this);
				if(sdcardfn==null){
					alert(getResources().getString(
							R.string.savefail));
				}else{
					BaseUtility.MediaFileScan(GameGallery.this, sdcardfn);
					alert(getResources().getString(
							R.string.saveOK).replace(
									"{sdcardfn}", sdcardfn));
				}
			}
		});

		picGalleryAdapter pa = new picGalleryAdapter(this);
		GalleryFlow gg = (GalleryFlow)findViewById(R.id.galleryView);
		gg.setAdapter(pa);
		// Selecting or tapping an item writes its position into the three picture buttons' tags;
		// the rate button needs no tag because it does not use a picture.
		gg.setOnItemSelectedListener(new Gallery.OnItemSelectedListener()  
        {  
            public void onItemSelected(AdapterView<?> parent, View v,  
                int position, long id)  
            {  
            	
            	
            	btnSavesd.setTag(position);
            	btnShare.setTag(position);
            	btnSetWP.setTag(position);
            	
            }  
            public void onNothingSelected(AdapterView<?> parent)  
            {  
            }  
        });
		gg.setOnItemClickListener(new Gallery.OnItemClickListener()  
        {  
            public void onItemClick(AdapterView<?> parent, View v,  
                int position, long id)  
            {  
            	btnSavesd.setTag(position);
            	btnShare.setTag(position);
            	btnSetWP.setTag(position);
            }  
        });
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		setContentView(R.layout.galleryview);
		
		 GameInfo.setContext(this);

		
		int idx = 0;
		// Looks up drawables x1 to x100 and packs the ids it finds to the front: if x3 is missing,
		// x4 goes to index 2, so positions stay contiguous and idx ends as the number found.
		for(int i=0;i<picPuzzleIds.length;i++){
			int img_id=this.getResources().getIdentifier("x"+(i+1), "drawable",getPackageName());
			if(img_id>0)
				picPuzzleIds[idx++]=img_id;
			
		}

		lladlayer = (LinearLayout)findViewById(R.id.lladlayer);
		lladlayer.setVisibility(View.VISIBLE);
		
		 ad = new AdView(this, AdSize.BANNER, GameInfo.AdmobId);
		 lladlayer.addView(ad);
		  AdRequest request = new AdRequest();
		  ad.loadAd(request);	
		  
		 // This must be set before initGallery builds the adapter, whose getCount returns it.
		 GameLevel = idx;

		// initScreen has to come before initGallery because the adapter constructor copies scalex
		// and scaley only once.
		initScreen();

		initGallery();
		
		
		
	}

	private void initScreen() {
		WindowManager wm = getWindowManager();
		Display display = wm.getDefaultDisplay();

		int screenWidth = display.getWidth();
		int screenHeight = display.getHeight();

		// Scale factors are taken against a 480 by 800 layout; a 720 by 1280 screen gives 1.5 and
		// 1.6.
		this.scalex = screenWidth / 480.0F;
		this.scaley = screenHeight / 800.0F;

	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	


	
	class picGalleryAdapter extends BaseAdapter {
		private Context mContext;
		private float scalex;
		private float scaley;
		private int pixels;
		private GameGallery mGameGallery;
		private LayoutInflater mInflater;

		public picGalleryAdapter(Context c) {
			mContext = c;
			// The cast means the adapter can only be built with a GameGallery as its Context.
			mGameGallery = ((GameGallery) mContext);
			scalex = mGameGallery.scalex;
			scaley = mGameGallery.scaley;
			android.util.Log.i("GalleryAdapter", "scalex is" + scalex);
			android.util.Log.i("GalleryAdapter", "scaley is" + scaley);
			mInflater = LayoutInflater.from(c);
			DisplayMetrics displayMetrics = c.getResources()
					.getDisplayMetrics();
			// Converts 90 density-independent pixels to whole pixels, rounded; at density 2.0 this
			// gives 180.
			pixels = (int) (90.0f * displayMetrics.density + 0.5f);
		}

		public int getCount() {
			return GameLevel;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public float getScale(boolean focused, int offset) {
			// The result halves for each step away from the centre: offset 0 gives 1, offset 1
			// gives 0.5 and offset 2 gives 0.25.
			return Math.max(0, 1.0f / (float) Math.pow(2, Math.abs(offset)));
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new ImageView is made on every call and convertView is ignored, so no views are
			// recycled.
			ImageView imageview = new ImageView(mContext);
			imageview.setImageResource(picPuzzleIds[position]);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			// Both sides scale by scaley, keeping a 2:3 shape; with scaley 1.6 each item is 640 by
			// 960 pixels.
			int width = (int) (400.0 * scaley);
			int height = (int) (600.0 * scaley);
			imageview.setLayoutParams(new Gallery.LayoutParams(width, height));
			imageview.setTag(position);
			return imageview;
		}

	}
}
