/*
 * Lists one category's rows from a local database, chosen by the "cat_id" extra, and opens the
 * next list level for a tapped row. onCreate opens the database helper, gets a cursor for the
 * category and binds it through the inner CursorAdapter, whose holder fills two text views per row
 * through the helper. Touches on the list are also fed to a gesture detector, so a wide horizontal
 * fling closes the screen just as Back does. The fling, Back and onDestroy paths close the cursor
 * and helper, and the options menu opens other screens, shares a link or ends the process.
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

public class mmpsAppNoteCatListActivity extends Activity { 
	
	/**
	 * Opened in onCreate, passed to each row holder to read column values, and closed by the
	 * fling, Back and onDestroy paths.
	 */
	private IngredientHelper dbIngredientHelper = null;
	/**
	 * Stays null when the activity starts without extras, which is why each close below is
	 * null-checked.
	 */
	private Cursor catCursor = null;
	private IngredientAdapter adapter = null;
	private GestureDetector mGestureDetector;  
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Built before the try, so onTouchEvent and the list's touch listener have a detector even
    	// if the setup below throws.
    	mGestureDetector = new GestureDetector(this, new mmpsGestureListener ());
    	try {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.grplist);
	        ListView groupListView = (ListView) findViewById (R.id.grplistview);
	        
	        dbIngredientHelper = new IngredientHelper(this);
	        // The helper is created and opened before any cursor is requested from it.
	        dbIngredientHelper.createDatabase();
	        dbIngredientHelper.openDataBase();       
	        
	        Bundle extras = getIntent().getExtras();
	        
	        // Without extras no cursor or adapter is set, so the list stays empty, though the
	        // item-click listener below is still attached.
	        if (extras != null) {
	            String value = extras.getString("cat_id");
	            catCursor = dbIngredientHelper.getAppNoteCGCursor(value);
		        
		        // startManagingCursor ties the cursor to this activity's lifecycle, on top of the
		        // explicit close calls.
		        startManagingCursor(catCursor);
		        adapter = new IngredientAdapter(catCursor);
		        groupListView.setAdapter(adapter);
		        // The list consumes its own touches, so the activity's onTouchEvent would not see
		        // swipes over it; this listener hands each event to the detector and returns false
		        // so scrolling and item clicks still work.
		        groupListView.setOnTouchListener(new View.OnTouchListener(){   
		    		@Override
		    		public boolean onTouch(View view, MotionEvent e) {
		    				Log.i("MMPS","onTouch Hit");
		    				mGestureDetector.onTouchEvent(e);
		    				Log.i("MMPS","onTouch Hit 2");
		    			return false;
		    		}	
		        });
	        }
	   
	        groupListView.setTextFilterEnabled(true);
	        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	               @Override
	               public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                     // CursorAdapter reports the row's _id value as id, so a tapped category
	                     // with id 42 is passed on as the string "42" under the same "cat_id" key.
	                     String seliD =""+id; 
	                     // CLEAR_TOP brings an existing instance of the sub-category screen
	                     // forward and drops the screens above it instead of stacking another
	                     // copy.
	                     Intent GroupFamIntent = new Intent(view.getContext(), mmpsAppNoteSubCatListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                     GroupFamIntent.putExtra("cat_id", seliD);
	                     startActivityForResult(GroupFamIntent, 0);
	               }
	           });
    	}
        catch(Exception e) {
        // Any setup failure, such as a database error, is logged and the screen is closed rather
        // than left half-built.
        Log.e("ERROR", "ERROR IN CODE: " + e.toString());
        e.printStackTrace();
        finish();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent e){ 
	    // Gets only touches that no view consumed; the detector returns true when a listener
	    // callback consumed the event, which here only onFling does, on a qualifying swipe.
	    if(mGestureDetector.onTouchEvent(e)) {
	    	Log.i("MMPS","onTouchEvent Hit If");
	    	return true; //intercept motion
	    }
	    else{
	    	Log.i("MMPS","onTouchEvent Hit Else");
	    	return false; //continue propagation
	        } 
    }
    
    public void xButton(View view) {
       // Only the logo id does anything, opening the main menu screen; any other view is only
       // logged.
       switch (view.getId()) {
        case R.id.logo:
        		Intent GroupListIntent = new Intent(view.getContext(), mmpsMainMenu.class);
	            startActivityForResult(GroupListIntent, 0);
                break;
        default:
            	Log.d("MMPS","Default On Click Hit");
            	break;
        }
   }
  
    class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener{
    	@Override
    	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
    	float velocityY) {
    	    // e1 is null when the detector saw no down event; then there is no swipe to measure.
    	    if (e1 == null) return false;
    	    Log.d ("d",e1.toString()); //prints MotionEven {...}
    	    Log.d ("e2",e2.toString());
    	    // Needs more than 120 px of horizontal travel, more than 200 px/s horizontal speed and
    	    // less than 250 px of vertical drift; abs lets either direction qualify, so dx -150,
    	    // vx -300 and dy 40 finish the screen.
    	    if(Math.abs(e1.getX()-e2.getX())> 120  && Math.abs(velocityX)> 200 && Math.abs(e1.getY()-e2.getY())<250){
    	     Intent intent = new Intent(); 
		     // Mirrors onBackPressed: RESULT_OK with an empty intent is set and the cursor and
		     // helper are closed before finishing.
		     setResult(Activity.RESULT_OK,intent); 
		     if (catCursor != null)
		        {
		        catCursor.close();
		        }
		     if (dbIngredientHelper != null) 
		        {
		    	dbIngredientHelper.close();
		    	}
    	    Log.i("MMPS","Swipe Left");
    	    mmpsAppNoteCatListActivity.this.finish();
    	    return true;
    	    }
    	    else{
    	     // Reached by any fling that misses a threshold; returning false leaves the event
    	     // unconsumed.
    	     Log.i("MMPS","Swipe Right");
    	     return false;
    	    }
    	    
    	}
    }
   
    @Override
    public void onBackPressed() {
    	// Does not call super; this handler sets the result, releases the cursor and helper, and
    	// finishes the screen itself.
    	Intent intentb = new Intent(); 
	     setResult(Activity.RESULT_OK,intentb); 
	     if (catCursor != null)
	        {
	        catCursor.close();
	        }
	     if (dbIngredientHelper != null) 
	        {
	    	dbIngredientHelper.close();
	    	}
    	this.finish();
    }  
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
        // Also runs after Back or a fling, so the cursor and helper may be closed a second time;
        // the null checks cover a failed or extra-less onCreate.
        if (catCursor != null) {
        	catCursor.close();
          }
        if (dbIngredientHelper != null) {
        	dbIngredientHelper.close();
          }      
    }
     
    /**
     * newView inflates a row once and stores a holder as its tag; bindView reuses that holder
     * whenever a recycled row is filled from the cursor.
     */
    class IngredientAdapter extends CursorAdapter {
    	
        IngredientAdapter(Cursor c) {
          super(mmpsAppNoteCatListActivity.this, c);
    	}
    	@Override
    	public void bindView(View row, Context ctxt, Cursor c) {
          IngredientHolder holder = (IngredientHolder)row.getTag();
          // The helper decides which cursor columns supply the title and the second line.
          holder.populateFrom(c, dbIngredientHelper);
    	}
    	@Override
    	public View newView(Context ctxt, Cursor c, ViewGroup parent) {
          LayoutInflater inflater = getLayoutInflater();
          View row = inflater.inflate(R.layout.row, parent, false);
          IngredientHolder holder = new IngredientHolder(row);
          row.setTag(holder);
          return(row);
    	}
      }
     
     /**
      * Caches the two text views so binding does not look them up on every scroll.
      */
     static class IngredientHolder {
     private TextView name = null;
     private TextView row2text = null;
     IngredientHolder(View row) {
       name = (TextView)row.findViewById(R.id.TitleText);
       row2text = (TextView)row.findViewById(R.id.Row2Text);    
       
     }
     void populateFrom(Cursor c, IngredientHelper helper) {
    	 name.setText(helper.getName(c));
    	 row2text.setText(helper.getCol2(c));	  	    
     }
      }
     
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	MenuInflater inflater = getMenuInflater();
    	inflater.inflate(R.layout.menu, menu);
    	return true;
    	}
     
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Each handled item returns true to mark the selection consumed; unknown ids fall through
    	// to the framework.
    	switch (item.getItemId()) {
    		case R.id.menu_disti:
    	    		Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
    	        	startActivityForResult(DistiIntent, 0);
    	            return true;
    	        case R.id.menu_contact:
    	    		// Opens the same screen as the menu_disti item.
    	    		Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
    	        	startActivityForResult(DistiIntent2, 0);
    	            return true;
    	        case R.id.menu_res:
    	        	Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
    	        	startActivityForResult(ResorceIntent, 0);
    	        	return true;  	        
    	        case R.id.menu_share:
    	    		Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();
    	        	
	        		 // The HTML link is turned into styled text by Html.fromHtml and offered to
	        		 // any app accepting text/html, through a chooser titled "Share using".
	        		 Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
	        		 sharingIntent.setType("text/html");
	        		 sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href='http://www.acme.example'>Acme</a> " +getString(R.string.mmps)));
	        		 startActivity(Intent.createChooser(sharingIntent,"Share using"));

    	        	return true; 
    	        case R.id.menu_about:  
  	      		  PackageInfo pinfo = null;
	        	   
  	      		try {
  	      		    // Reads this package's own version name for the About toast.
  	      		    pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
  	      		} catch (PackageManager.NameNotFoundException e) {
  	      		
  	      		    e.printStackTrace();
  	      		}
  	      		String versionName = pinfo.versionName; 
  	      		Toast.makeText(this, "Acme "+getString(R.string.mmps) +" \r\nVersion " + versionName +" \r\n by Acme Corp.  \r\n 100 Example Street \r\n Springfield XX 00000  \r\n www.acme.example", Toast.LENGTH_LONG).show();
    	        	return true; 
    	        case R.id.menu_close:    
    	    		Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
    	        	// finish starts closing the screen, then killApp(true) ends the whole process.
    	        	finish();
    				killApp(true); 
    	        	return true; 
    	        default:
    	            return super.onOptionsItemSelected(item);
    	    }
   
    	}
    
    // Ends the whole process when the user closes the app
    public static void killApp(boolean killSafely) {
    	// Only true has an effect: it asks the runtime to run finalizers on exit and exits with
    	// status 0; false returns without doing anything.
    	if (killSafely) {
    	System.runFinalizersOnExit(true);
    	System.exit(0);
    	}
    	}
  
}
