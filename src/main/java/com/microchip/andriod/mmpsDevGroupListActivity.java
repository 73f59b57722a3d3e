/*
 * Lists the device groups for the parent id passed in the "group_id" extra. On a tap it opens
 * mmpsDevListActivity with the tapped row's id as "fam_id", one step of a drill-down. The list's
 * touch listener feeds every event to a GestureDetector whose mmpsGestureListener treats a fast,
 * mostly horizontal fling like the back key: it sets RESULT_OK, closes the shared cursor and
 * helper, and finishes. Touches outside the list reach the same detector through onTouchEvent. The
 * menu, logo button, back key and onDestroy work as in the other list screens, closing
 * devgrpCursor and the helper on the way out.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsDevGroupListActivity extends Activity {
	
	  /**
	   * The detector is created before the list is wired, because both the list's touch listener
	   * and onTouchEvent call it.
	   */
	  private GestureDetector mGestureDetector;

	
	  private IngredientHelper dbIngredientHelper = null;
	  /**
	   * Assigned only when the launching intent carries extras; otherwise it stays null and the
	   * list gets no adapter.
	   */
	  private Cursor devgrpCursor = null;
	  private IngredientAdapter adapter = null;
	
	  
	  @Override
	  public void onCreate(Bundle savedInstanceState) {
		  // Unlike the other list screens, a failure during setup here also finishes the activity
		  // after logging.
		  try {
			  //super.onCreate
		      super.onCreate(savedInstanceState);
		      // Load Group XML
		      setContentView(R.layout.grplist);
		      
		      //Initalize gestureDetector
		      mGestureDetector = new GestureDetector(this, new mmpsGestureListener()); 
		    
		      

		      // Load XML ListView
		      ListView groupListView = (ListView) findViewById(R.id.grplistview);
		      // Set DB Helper
		      dbIngredientHelper = new IngredientHelper(mmpsDevGroupListActivity.this);
		      // Create DB if none exists
				dbIngredientHelper.createDatabase();
				// Open DB Cursor
				dbIngredientHelper.openDataBase();
			    // Get Cursor for mmpsDevGroup Table
				// See if any data has been passed in
				Bundle extras = getIntent().getExtras();
				// Without extras there is no group id to query, so the list stays empty and the
				// swipe listener is never attached.
				if(extras !=null)
				{
				    String value = extras.getString("group_id");
				    // A missing "group_id" key gives null here, and that null is passed straight
				    // to the helper query.
				    devgrpCursor = dbIngredientHelper.getGrpCursor(value);
					startManagingCursor(devgrpCursor);
					//initialize Adapter and assign to listview
					adapter = new IngredientAdapter(devgrpCursor);
					groupListView.setAdapter(adapter);	 
					
					// Set On Touch Listener
					groupListView.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View view, MotionEvent event) {
							 Log.i("MMPS", "onTouch Hit");
							 // Returning false leaves the event unconsumed, so the list still
							 // scrolls and handles item clicks after the detector has seen it.
							 mGestureDetector.onTouchEvent(event);
							 Log.i("MMPS", "onTouch Hit 2");
							 return false;
						}
					});
	
				}
				// Enable search Filter
				groupListView.setTextFilterEnabled(true);
				//setup list click listerners for items 
				groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> parent, View v, int position, final long id) {
		            //translate id from long to string an assign to seliD
		            String seliD = "" + id;	
		            // The tapped row's id goes on as "fam_id", the key mmpsDevListActivity reads
		            // for its id search.
		            Intent GroupFamIntent = new Intent(v.getContext(), mmpsDevListActivity.class);
		            //send seliD to next activity
		      		GroupFamIntent.putExtra("fam_id", seliD);  
		      		startActivityForResult(GroupFamIntent, 0);
				}}
				);
	        }catch (Exception e) {
	        	Log.e("ERROR", "ERROR IN CODE: " + e.toString());  
	   	        e.printStackTrace();
	   	        finish();
	   	        }
	        }

	  @Override
	  public boolean onTouchEvent(MotionEvent event) {
		    // Touches that reach the activity outside the list go to the same detector, and true
		    // is returned only when the detector handles the event, such as a qualifying fling.
		    boolean result;
		    
		    if (mGestureDetector.onTouchEvent(event)) {
		    	Log.i("MMPS", "onTouchEvent Hit If");
		      	result = true;
		    	
		    } else {
		    	Log.i("MMPS", "onTouchEvent Hit Else");
		    	result = false;
		    	}
		    return result;
	  }

	/* Button Events */
	  public void xButton(View v) {
		  switch (v.getId()) {
			  // Only the logo view opens the main menu; any other view routed here is logged and
			  // ignored.
			  case R.id.logo: {
						  Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
						  startActivityForResult(GroupListIntent, 0);
						  break;
			  }
			  default: {
				   Log.d("MMPS", "Default On Click Hit");
				    break;
			  	}
		  }
	  }
/* End Button Events */
	  
/* Handles Back Button*/  
	  @Override
	  public void onBackPressed()
	  {
	      // The swipe path in the gesture listener returns this same RESULT_OK with an empty
	      // intent.
	      Intent intentb = new Intent();
	      setResult(RESULT_OK, intentb);
	  		
	  		// These checks are needed because a failed onCreate, or a start without extras, leaves
	  		// these fields null.
	  		if (devgrpCursor != null) {
	  			devgrpCursor.close();
			}
	  		if (dbIngredientHelper != null) {
	  			dbIngredientHelper.close();
			}
	      // finish takes the place of the default back handling, so the cleanup above runs first.
	      finish();                
	  }
/* Handles onDestroy */
	  @Override
		protected void onDestroy() {
		    super.onDestroy();
		    
	  		if (devgrpCursor != null) {
	  			devgrpCursor.close();
			}

	  		if (dbIngredientHelper != null) {
	  			dbIngredientHelper.close();
			}
		}	  
	
/*      Menu Items Start             */	    
	  @Override
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.layout.menu, menu);
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean result = true;
			
			// menu_contact and menu_disti both open mmpsMarketListActivity.
			switch (item.getItemId()) {
			case R.id.menu_share:
	    		Toast.makeText(mmpsDevGroupListActivity.this, mmpsDevGroupListActivity.this.getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
	    		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND); 
				sharingIntent.setType("text/html"); 
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml("<a href='http://www.vendor.example'>Example Corp</a> " + mmpsDevGroupListActivity.this.getString(R.string.mmps)));    
				startActivity(Intent.createChooser(sharingIntent, "Share using")); 
				break;
			case R.id.menu_res:
	    		Intent ResorceIntent = new Intent(mmpsDevGroupListActivity.this, mmpsResourcesActivity.class);
	    		startActivityForResult(ResorceIntent, 0);
				break;
			case R.id.menu_contact:
				Intent DistiIntent = new Intent(mmpsDevGroupListActivity.this, mmpsMarketListActivity.class);
	    		startActivityForResult(DistiIntent, 0);
				break;
			case R.id.menu_disti:
				Intent DistiIntent2 = new Intent(mmpsDevGroupListActivity.this, mmpsMarketListActivity.class);
	    		startActivityForResult(DistiIntent2, 0);
				break;
			case R.id.menu_close:
	    		Toast.makeText(mmpsDevGroupListActivity.this, mmpsDevGroupListActivity.this.getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
	    		finish();
	    		killApp(true);
				break;
			case R.id.menu_about:
			    PackageInfo pinfo = null;
				try {
					pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				} 
				
				String versionName = pinfo.versionName;	
				Toast.makeText(mmpsDevGroupListActivity.this, "Example Corp " + getString(R.string.mmps) + " \r\nVersion " + versionName + " \r\n by Example Corp Inc.  \r\n 100 Sample Street \r\n Sample City XX 00000  \r\n www.vendor.example", Toast.LENGTH_LONG).show();
				break;
			default:
				result = super.onOptionsItemSelected(item);
			}
			
			return result;
		}

/* Menu Items End*/
	  
	/* Shuts down the app */
	  public static void killApp(boolean killSafely) {
		    // True exits the VM with status 0, and false kills this process by its own pid.
		    if (killSafely) {
		      System.runFinalizersOnExit(true);

		      System.exit(0);
		    } else {
		      android.os.Process.killProcess(android.os.Process.myPid());
		    }
		  }

	/* Define Listview format */	  
	  static class IngredientHolder {
	    private TextView name=null;
	    private TextView row2text=null;
	    
	    IngredientHolder(View row) {
	      name=(TextView)row.findViewById(R.id.TitleText);
	      row2text=(TextView)row.findViewById(R.id.Row2Text);
	    }
	    
	    /**
	     * Reads whatever row the cursor currently sits on, through the helper's accessors.
	     */
	    void populateFrom(Cursor c, IngredientHelper r) {
	      name.setText(r.getName(c));
	      row2text.setText(r.getCol2(c));
	    }
	  }
	 /* End List View Format */ 

	/* Define Adapter for list view */
	  class IngredientAdapter extends CursorAdapter {
	    IngredientAdapter(Cursor c) {
	      super(mmpsDevGroupListActivity.this, c);
	    }

	    @Override
	    public void bindView(View row, Context ctxt, Cursor c) {
	      // Row views come only from newView, so this tag is always the holder set there.
	      IngredientHolder holder=(IngredientHolder)row.getTag();

	      holder.populateFrom(c, dbIngredientHelper);
	    }

	    @Override
	    public View newView(Context ctxt, Cursor c, ViewGroup parent) {
	      LayoutInflater inflater=getLayoutInflater();
	      View row=inflater.inflate(R.layout.row, parent, false);
	      IngredientHolder holder=new IngredientHolder(row);

	      row.setTag(holder);

	      return(row);
	    }
	  }
	/* End Define Adapter for list view  Adapter Events*/
	  
	  
	  
	  /* Gesture Events*/	
		class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {    	
			/** velocity threshold for detecting the fling event */    
			public static final float MIN_VELOCITY = 200;    
			/**
			 * GestureDetector reports distances in pixels and velocities in pixels per second, and
			 * these limits use the same units.
			 */
			public static final float MIN_LEFT_RIGHT_THRESHOLD = 120;	
			public static final float MAX_UP_DOWN_THRESHOLD = 250;    
				
			/**
			 * Runs for a fling seen by the detector; all three checks below must pass for it to
			 * count as a back swipe.
			 */
			@Override    
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  float velocityY) 	
			{        
				// e1 is null when the detector saw no down event; then there is no swipe to measure.
				if (e1 == null) return false;
				// Both events are logged in full for tracing gestures.
				Log.d("d", e1.toString());  
				Log.d("e2", e2.toString());    
				boolean result;				
				// Check X threshold. This will eliminate diagonal swipe				
					if (Math.abs(e1.getX() - e2.getX()) > MIN_LEFT_RIGHT_THRESHOLD && 					    
					Math.abs(velocityX) > MIN_VELOCITY &&	
					Math.abs(e1.getY() - e2.getY()) < MAX_UP_DOWN_THRESHOLD) 
					{	    
					// These steps match onBackPressed: set the result, close the cursor and the
					// helper, then finish.
					Intent intent = new Intent();	
				    setResult(RESULT_OK, intent);
				    
				    if (devgrpCursor != null) {
				    	devgrpCursor.close();
					}

			  		if (dbIngredientHelper != null) {
			  			dbIngredientHelper.close();
					}
			  		
					
					Log.i("MMPS", "Swipe Left");
					finish();
					result = true;
					
				}else{
					// Despite the log text, this branch covers any fling that failed one of the
					// limits.
					Log.i("MMPS", "Swipe Right");
					result = false;
				}
			    // A false result lets onTouchEvent report the event as not handled.
			    return result;
			}
			
				
		}
		/* Gesture Events*/

}
