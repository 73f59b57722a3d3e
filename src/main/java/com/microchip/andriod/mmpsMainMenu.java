/*
 * Builds the app's home screen: a list of groups read through IngredientHelper, a search box with
 * three search buttons, a horizontal-swipe gesture and an options menu. onCreate opens the
 * database, wraps the group cursor in IngredientAdapter and wires up the listeners. Each user
 * action then starts another activity, passing a group id, category name or search text as an
 * intent extra. The cursor and helper opened in onCreate stay open for the screen's life and are
 * closed on back press and in onDestroy. The static searchtxt holds the latest text read from the
 * search box.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsMainMenu extends Activity {
	
	public String columns[];
	/**
	 * Opened in onCreate and shared with the adapter's rows, which read column values through it;
	 * closed on back press and in onDestroy.
	 */
	private IngredientHelper dbIngredientHelper = null;
	/**
	 * Group rows from getGrpNameCursor; CursorAdapter needs an _id column, and that value is the
	 * id handed to onItemClick.
	 */
	private Cursor grpCursor = null;
	private IngredientAdapter adapter = null;
	private EditText srchTextView = null;
	private Button srcProdButton;
	private Button srcDevButton;
	private Button srcANButton;
	/**
	 * Static, so there is one value for the class rather than one per screen; it is rewritten on
	 * every focus change of the search box and on each search click.
	 */
	public static String searchtxt;    
	/**
	 * Fed both by the list's touch listener and by onTouchEvent; its listener opens the contact
	 * list on a wide horizontal fling.
	 */
	private GestureDetector mGestureDetector;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	// Built before super.onCreate and outside the try, so the field is set before any listener
    	// below can reach it.
    	mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
    	// Any failure while setting up layout, database or listeners is logged and closes the
    	// screen, so no handler runs on a partly initialised one.
    	try {
    		super.onCreate(savedInstanceState);			
    		setContentView(R.layout.main);

    		ListView groupListView = (ListView) findViewById(R.id.grplistview);

	    	dbIngredientHelper = new IngredientHelper(this);
	    	// The database is created and then opened before any cursor is requested, because
	    	// getGrpNameCursor queries the opened database.
	    	dbIngredientHelper.createDatabase();
	    	dbIngredientHelper.openDataBase();
    		
    		String value = "All";
    		
	    	grpCursor = dbIngredientHelper.getGrpNameCursor(value);	    	
	    	// Hands the cursor to the activity, which deactivates and requeries it as the screen
	    	// stops and restarts.
	    	startManagingCursor(grpCursor);
	        adapter = new IngredientAdapter(grpCursor);
	        groupListView.setAdapter(adapter);
	        
	        groupListView.setOnTouchListener( new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// Returning false leaves scrolling and clicks to the ListView; the detector
					// only watches the same events.
					mGestureDetector.onTouchEvent(event);
					return false;
				}
			});
	        
	        groupListView.setTextFilterEnabled(true);
	        
	        // Route the selected row id to the matching list screen
	        groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		           @Override
		           public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		               // The row _id as decimal text. The branches below test it by substring
		               // rather than equality, and their order settles ids that match more than
		               // one. Examples: 19 and 69 contain 9 and open the Function category, 28
		               // opens Market, 7 opens Application, 61 opens application-note categories,
		               // 16 opens the device group list with group_id 6, and 3 opens the family
		               // list with group_id 3.
		               String seliD = "" + id;
		               if (seliD.contains("9")){
		            	   // CLEAR_TOP: if the target is already in the task, the activities above
		            	   // it are removed and it receives the intent instead of a new copy being
		            	   // stacked.
		            	   Intent GroupListIntent = new Intent(v.getContext(), mmpsAppCatListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            	   GroupListIntent.putExtra("cat_id", "Function");
			               startActivityForResult(GroupListIntent, 0);
		               } else {
		            	   if (seliD.contains("8")){

		            		   Intent GroupListIntent = new Intent(v.getContext(), mmpsAppCatListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            	   GroupListIntent.putExtra("cat_id", "Market");
				               startActivityForResult(GroupListIntent, 0);
		            	   }else {
		            		   if (seliD.contains("7")){
		            			   Intent GroupListIntent = new Intent(v.getContext(), mmpsAppCatListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			            		   GroupListIntent.putExtra("cat_id", "Application");
					               startActivityForResult(GroupListIntent, 0);
		            		   }else {
		            			   // Tested before 6 because any id that contains 61 also contains
		            			   // 6.
		            			   if (seliD.contains("61")){
		            				   Intent GroupListIntent = new Intent(v.getContext(), mmpsAppNoteCatListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				            		   GroupListIntent.putExtra("cat_id", "Application Notes");
						               startActivityForResult(GroupListIntent, 0);
		            			   }else {
		            				   if (seliD.contains("6")){
		            					   Intent GroupListIntent = new Intent(v.getContext(), mmpsDevGroupListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				            			   GroupListIntent.putExtra("group_id", "6");
							               startActivityForResult(GroupListIntent, 0);
		            				   }else {
			            				   // Any id with none of the digits above, such as 1 to 5,
			            				   // passes its own id text as group_id.
			            				   Intent GroupFamIntent = new Intent(v.getContext(), mmpsGroupListActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				            			   GroupFamIntent.putExtra("group_id", seliD);
							               startActivityForResult(GroupFamIntent, 0);
		            				   }
		            			   }
		            		   }
		            	   }
		               }
				    	    
		           }
		      });	        
	        
	    	//bind button to function
	    	srcProdButton = (Button) findViewById(R.id.srcprodbtn);
	    	srcDevButton = (Button) findViewById(R.id.srcdevbtn);
	    	srcANButton = (Button) findViewById(R.id.srcanbtn);
	    	srchTextView = (EditText) findViewById(R.id.searchtext);

	    	srchTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
	            @Override
	            public void onFocusChange(View v, boolean hasFocus) {
	                // Runs when focus is gained and when it is lost, so searchtxt follows the box
	                // either way.
	                searchtxt = srchTextView.getText().toString(); 	       	

	            }
	        });
	        
	    	// The three search buttons share one pattern and differ only in the list activity they
	    	// open. Empty text shows the nosrch hint and launches nothing; otherwise the text goes
	    	// out as the src_txt extra.
	    	srcANButton.setOnClickListener(new View.OnClickListener() {
	    	   	@Override
	    		public void onClick(View v) {
	    	   		Intent GroupListIntent = new Intent(v.getContext(), mmpsAppNoteFamListActivity.class);
	        		searchtxt = srchTextView.getText().toString(); 	       	
		    	    // Only a zero-length box matches here; text made only of spaces still counts
		    	    // as a search.
		    	    if (searchtxt.contentEquals("")){
		    	    	srchTextView.setHint(getString(R.string.nosrch));
		    	    } else {
	        		GroupListIntent.putExtra("src_txt", searchtxt);
	               startActivityForResult(GroupListIntent, 0);
		    	    }
	    		}
	    	});     
	    	
	    	srcProdButton.setOnClickListener(new View.OnClickListener() {
	    	   	@Override
	    		public void onClick(View v) {
	    	   		Intent GroupListIntent = new Intent(v.getContext(), mmpsFamListActivity.class);
	        		searchtxt = srchTextView.getText().toString(); 	       	
		    	    if (searchtxt.contentEquals("")){
		    	    	srchTextView.setHint(getString(R.string.nosrch));
		    	    } else {
	        		GroupListIntent.putExtra("src_txt", searchtxt);
	               startActivityForResult(GroupListIntent, 0);
		    	    }
	    		}
	    	});      	
	    	
	    	srcDevButton.setOnClickListener(new View.OnClickListener() {
	    	   	@Override
	    		public void onClick(View v) {
	    	   		Intent GroupListIntent = new Intent(v.getContext(), mmpsDevListActivity.class);
	        		searchtxt = srchTextView.getText().toString(); 	       	
		    	    if (searchtxt.contentEquals("")){
		    	    	srchTextView.setHint(getString(R.string.nosrch));
		    	    } else {
	        		GroupListIntent.putExtra("src_txt", searchtxt);
	               startActivityForResult(GroupListIntent, 0);
		    	    }
	    		}
	    	});    
	    	
    	}catch (Exception e) {
			Log.e("ERROR", "ERROR IN CODE: " + e.toString());
			e.printStackTrace();
			finish();
		}
    } 

    /**
     * Dispatches on the clicked view's id: the logo starts a fresh main menu on top of this one,
     * the clear button empties the search box, and any other view is only logged.
     */
    public void xButton(View v) {
    	switch (v.getId()){
    	case R.id.logo:{
    		Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
		     startActivityForResult(GroupListIntent, 0);
		    	break;    		
    	}
    	case R.id.xBtn:{
    		srchTextView.setText("");
    		break;
    	}
    	default:{
    		Log.d("MMPS", "Default On Click Hit");
    		break;
    	}
    	}
    }
 
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
       
        // The activity receives only touches that no child view consumed; it reports the event
        // handled exactly when the detector recognised a gesture.
        if (mGestureDetector.onTouchEvent(event)) {
        	Log.i("MMPS", "onTouchEvent Hit If");
        	return true;
        }
        Log.i("MMPS", "onTouchEvent Hit Else");
        return false;
    }     

	@Override
    public void onBackPressed(){
		// Gives RESULT_OK with an empty intent to whichever screen started this one for a result,
		// then closes the cursor before the helper that produced it.
		Intent intentb = new Intent();
        setResult(RESULT_OK,intentb);
		// Close the cursor	
		if (grpCursor != null) {
			grpCursor.close();
		}
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}		
		finish();
    	 
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null checks matter when onCreate failed before these fields were assigned and finish
		// led here.
		if (grpCursor != null) {
			grpCursor.close();
		}
		
		if (dbIngredientHelper != null) {
			dbIngredientHelper.close();
		}

	}	
    
	/**
	 * Turns a wide, fast, mostly horizontal fling into opening the contact list.
	 */
	class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onFling (MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
			
				boolean result = false;				
				// e1 is null when the detector saw no down event; then there is no swipe to measure.
				if (e1 == null) return false;
				Log.d("d",e1.toString());
				Log.d("e2", e2.toString());
				// Check movement along the Y-axis. If it exceeds a maxHeight, then it's probably not a swipe
				if (Math.abs(e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 250) {
					Log.i("MMPS", "Swipe Left");
					Intent ContactIntent = new Intent(mmpsMainMenu.this, mmpsContactListActivity.class);
					startActivityForResult(ContactIntent, 0);
					result = true;
				}else {
					Log.i("MMPS", "Swipe Right");
					result = false;
				} 
				return result;
		}
	}	
	

	/**
	 * Caches a row's two TextViews so each rebind skips findViewById; one holder lives in each row
	 * view's tag.
	 */
	static class IngredientHolder {
			  private TextView name = null;
			  private TextView row2text = null;

			  IngredientHolder(View row) {
			    name = (TextView)row.findViewById(R.id.TitleText);
			    row2text = (TextView)row.findViewById(R.id.Row2Text);
			  }

			  /**
			   * Reads the row the cursor is currently on through the helper, so the cursor must
			   * already be positioned on the row to show.
			   */
			  void populateFrom(Cursor c, IngredientHelper r) {
			    name.setText(r.getName(c));
			    row2text.setText(r.getCol2(c));
			  }
			}
			
	class IngredientAdapter extends CursorAdapter {
		  IngredientAdapter(Cursor c) {
		    super(mmpsMainMenu.this, c);
		  }

		  @Override
		  public void bindView(View row, Context ctxt, Cursor c) {
		    // newView sets this tag when it creates a row, and CursorAdapter binds only rows it
		    // has created, so the cast finds a holder.
		    IngredientHolder holder = (IngredientHolder)row.getTag();

		    holder.populateFrom(c, dbIngredientHelper);
		  }

		  @Override
		  public View newView(Context ctxt, Cursor c, ViewGroup parent) {
		    // attachToRoot is false because the ListView adds the row itself; parent only supplies
		    // layout params.
		    View row = getLayoutInflater().inflate(R.layout.row, parent, false);
		    IngredientHolder holder = new IngredientHolder(row);

		    row.setTag(holder);

		    return(row);
		  }
		}	
	
	//Create the options menu
		public boolean onCreateOptionsMenu(Menu menu) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.layout.menu, menu);
			return true;
		}
		
		//Respond to the options menu items
		public boolean onOptionsItemSelected(MenuItem item) {
		    switch (item.getItemId()) {
		    case R.id.menu_about:
		    	Intent RegIntent = new Intent(this, mmpsRegistrationActivity.class);
				startActivityForResult(RegIntent, 0);
		      
		        return true;

		    // menu_disti and menu_contact both start the same market list screen.
		    case R.id.menu_disti:
		    	Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
				startActivityForResult(DistiIntent, 0);
		        return true;
		        
		    case R.id.menu_contact:	  
		    	Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
				startActivityForResult(DistiIntent2, 0);		    	
		    	return true;
		    	
		    case R.id.menu_res:
		    	Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
				startActivityForResult(ResorceIntent, 0);
		    	return true;		    	
		    	
		    case R.id.menu_share:
		    	
		    	Toast.makeText(this, getString(R.string.sharemsg), Toast.LENGTH_SHORT).show();   
				// ACTION_SEND with type text/html, wrapped in a chooser, lets the user pick any
				// app that accepts shared text; the extra is the HTML link rendered into a
				// Spanned.
				Intent iSendTo = new Intent(Intent.ACTION_SEND);
				iSendTo.setType("text/html");
				iSendTo.putExtra(
				       android.content.Intent.EXTRA_TEXT,
				       Html.fromHtml("<a href='http://www.vendor.example'>Vendor</a> " + getString(R.string.mmps)));
				       startActivity(Intent.createChooser(iSendTo, "Share using"));  
				return true;
		    	
		    case R.id.menu_close:

		    	Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();   
		    	// killApp then ends the whole process, so any other open screens of the app end
		    	// with it.
		    	finish();
	    		mmpsMainMenu.killApp(true);
				return true;
		       
		    default:
		        return super.onOptionsItemSelected(item);
		    }
		}
		
		/**
		 * Does nothing when killSafely is false; when it is true, it asks the runtime to run
		 * finalizers on exit and stops the JVM with status 0.
		 */
		public static void killApp( boolean killSafely ){
		      if ( killSafely ){
		            System.runFinalizersOnExit(true);
		            System.exit(0);
		      }
		}
}
