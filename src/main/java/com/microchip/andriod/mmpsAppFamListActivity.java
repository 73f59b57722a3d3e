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
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

/**
 * Lists product families, either for one family id or for a search text. A tapped row opens the
 * product page.
 */
public class mmpsAppFamListActivity extends Activity 
{

	private GestureDetector mGestureDetector;  //Gesture detector for screen touch events
	 
	  private IngredientHelper dbIngredientHelper = null; // Declare database helper class variable
	  private Cursor famCursor = null; // Declare Family Helper class cursor
	 
	  private IngredientAdapter adapter = null; // Declare the ListView Adapter Class

	  /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) 
	    {
	        
	    	// Created before the try block so the touch handlers never find it null, even if setup
	    	// below throws.
	    	mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
	        
	        try 
	        {
	            super.onCreate(savedInstanceState);
	            setContentView(R.layout.grplist);
	       
	            ListView groupListView = (ListView) findViewById(R.id.grplistview);
		       
	  	      // init helper class db stuff
	  	      dbIngredientHelper = new IngredientHelper (this);
	  	      // createDatabase runs before openDataBase on every launch, so it has to be a no-op
	  	      // when the database already exists.
	  	      dbIngredientHelper.createDatabase();
	  	      dbIngredientHelper.openDataBase();
		      
		      Bundle extras = getIntent().getExtras();
				
		        // With no extras, the list stays empty and famCursor stays null. The close calls
		        // below check for null for this reason.
		        if(extras !=null) { //If there was a correct hand off request a message type
		            String value = extras.getString("fam_id"); //Family requested by the caller
		            String srcvalue = extras.getString("src_txt"); //Search text, used instead of the family when present
		            
		            // The search text takes priority over "fam_id". Both go to the same query
		            // method, so that method takes either kind of value. If both are missing, null
		            // is passed in.
		            if(srcvalue!=null) {
		            	famCursor = dbIngredientHelper.getAppDFCursor(srcvalue);
		            } else {
		            	famCursor = dbIngredientHelper.getAppDFCursor(value);  //query database for rows
		            }           
		            
		            // The activity manages this cursor too, so it may be closed twice: once here
		            // by hand and once by the activity.
		            startManagingCursor(famCursor); //Manage database cursor object
		            // Setup Adapter
		            adapter = new IngredientAdapter(famCursor);

		            //Setup List View
		            groupListView.setAdapter(adapter);
		            
		            // Returns false so scrolling and clicks still work while the detector watches
		            // for a fling.
		            groupListView.setOnTouchListener(new View.OnTouchListener(){
		                public boolean onTouch(View view,MotionEvent e){
		                		Log.i("MMPS", "onTouch Hit" );
		                		mGestureDetector.onTouchEvent(e);
		                		Log.i("MMPS", "onTouch Hit 2" );
		                		return false;
		                }
		            });
		     	}
		        
			    
	           
  	       // Text filtering is turned on even when no adapter was set.
  	       groupListView.setTextFilterEnabled(true);  //Text Search Support
  	       
  	     groupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
	        
	        // The cursor's _id is sent on as "fam_id", so the product page gets a row id from this
	        // list, not the id this screen was opened with.
	        String seliD = id + ""; //Get selected ID from ListView row
	        // CLEAR_TOP reuses an existing product page in the task and closes the activities
	        // above it.
	        Intent ProdIntent = new Intent(v.getContext(), mmpsProdPageActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        ProdIntent.putExtra("fam_id", seliD); //Add selected ID to intent
	        startActivityForResult(ProdIntent,0);  //Start selected activity
	        
	        }
	      });
  	     
	        }
	        catch (Exception e) {
	        	Log.e("ERROR", "ERROR IN CODE: " + e.toString());  
	        	 e.printStackTrace();
	        }
	        
	    }
	    
	    /**
	     * Gets only touches that no child view used. A fling found here only returns true and does
	     * not close the screen.
	     */
	    @Override
	    public boolean onTouchEvent(MotionEvent event) {	
	    	if (mGestureDetector.onTouchEvent(event)) {
	    		Log.i("MMPS", "onTouchEvent Hit If" );
	    		return true;
	    	} else {
	    		Log.i("MMPS", "onTouchEvent Hit Else" );
	    		return false;
	    	}
	    }
	    
	     public void xButton(View v) 
	    {
	    		 switch (v.getId()) //use a switch statement to check the value of the variable passes
	    	    	{
	    	    	case R.id.logo: 	//The logo was pressed
	    	    		Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
	    	    		startActivityForResult(GroupListIntent,0);
	    	    		break;
	    	    		
	    	    	default:
	    	    		Log.d("MMPS", "Default On Click Hit");
	    		}      
	       	}
	 
	    /**
	     * Returns RESULT_OK to the caller and closes the database before finish. onDestroy closes
	     * it again, so a second close must not fail.
	     */
	    @Override
	    public void onBackPressed() {
	    	Intent intentb = new Intent();
	    	setResult(RESULT_OK, intentb);
	    
		  if(famCursor!=null) {
			  famCursor.close();
		  }
		  if (dbIngredientHelper != null)
		  {
			  dbIngredientHelper.close();
		  }    
		  finish();
		}
		
	    @Override
		protected void onDestroy() 
		{
			super.onDestroy();
			
			  if(famCursor!=null) {
				  famCursor.close();
			  }

		    if (dbIngredientHelper != null)
		    {
		      dbIngredientHelper.close();
		      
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
	          // Handle item selection
	          switch (item.getItemId()) {
	          case R.id.menu_res:   
	        	  
	        	  Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
	  			
	  			startActivityForResult(ResorceIntent,0);
	             return true;
	         // menu_contact and menu_disti open the same activity.
	         case R.id.menu_contact: 
	      	   
	      	   Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
	  			
	  			startActivityForResult(DistiIntent,0);
	        return true;
	         case R.id.menu_disti: //Open Distibuter Activity
	                        
	                        Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
	                            
	                            startActivityForResult(DistiIntent2,0);
	                  
	              return true;
	         // killApp(true) ends the process right after finish, so onDestroy may not run.
	         case R.id.menu_close: //Close the app
	        	 
               Toast.makeText(this, "Close Contoso Mobile Product Selector",Toast.LENGTH_SHORT).show();   
                     
               finish();
               killApp(true);
          
          return true;
            case R.id.menu_about: //About Toast
                           
                    // Unlike the category screen, this shows no version number.
                    Toast.makeText(this, "Contoso " + getString(R.string.mmps) + " \r\n by Contoso Devices Ltd.  \r\n 100 Example Way \r\n Springfield XX 00000  \r\n www.contoso.example", Toast.LENGTH_LONG).show();     
                                            
            return true;
                        
            case R.id.menu_share: //Share to Friends
                    
	            Toast.makeText(this, "Share Contoso Mobile Product Selector",Toast.LENGTH_SHORT).show();
    	            
	    		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    		sharingIntent.setType("text/html");
	    		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
	    				     Html.fromHtml("<a href='http://www.contoso.example'>Contoso</a> Mobile Product Selector"));
	    		startActivity(Intent.createChooser(sharingIntent, "Share using"));
	             
                            return true;
         default:
            return super.onOptionsItemSelected(item);
          }
      }
	      
      /**
       * If killSafely is true, the app exits through System.exit after it asks for finalizers to
       * run. If false, the process is killed at once with no cleanup. Only true is passed in this
       * file.
       */
      public static void killApp(boolean killSafely) {
    	  if (killSafely) {
    	         /*
    	          * Notify the system to finalize and collect all objects of the
    	          * app on exit so that the virtual machine running the app can
    	          * be killed by the system without causing issues. NOTE: If this
    	          * is set to true then the virtual machine will not be killed
    	         * until all of its threads have closed.
    	          */
    	         System.runFinalizersOnExit(true);

    	         /*
    	          * Force the system to close the app down completely instead of
    	          * retaining it in the background. The virtual machine that runs
    	          * the app will be killed. The app will be completely created as
    	          * a new app in a new virtual machine running in a new process
    	          * if the user starts the app again.
    	          */
    	         System.exit(0);
    	     } else {
    	         /*
    	          * Alternatively the process that runs the virtual machine could
    	          * be abruptly killed.  This is the quickest way to remove the
    	          * app from the device but it could cause problems since
    	         * resources will not be finalized first. For example, all
    	          * threads running under the process will be abruptly killed when
    	          * the process is abruptly killed.  If one of those threads was
    	          * making multiple related changes to the database, then it's
    	          * possible that only some of the changes will be made and not
    	          * all and thus causing inconsistencies.
    	          */
    	         android.os.Process.killProcess(android.os.Process.myPid());
    	     }
    	 }
	      
	      /**
	       * Swipe test: more than 120 px across, more than 200 px/s across, and less than 250 px
	       * up or down. For example, 130 px across and 10 px down at 250 px/s passes. Either
	       * direction passes, even though the log says "Swipe Left".
	       */
	      class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {
	    	    @Override
	    	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	    	            // e1 is null when the detector saw no down event; then there is no swipe to measure.
	    	            if (e1 == null) return false;
	    	            Log.d("d",e1.toString());
	    	            Log.d("e2",e2.toString());
	    	            //e1 and e2 are two motion events
	    	            //velocityX and velocityY represent the speed of the detected fling
	    	            //Threshold-based horizontal fling detected
	    	            
	    	            if (Math.abs(e1.getX()-e2.getX()) > 120 && Math.abs(velocityX)>200 && Math.abs(e1.getY()-e2.getY())<250) {
	    	                    // The same result and cleanup as onBackPressed, so a swipe acts
	    	                    // like back.
	    	                    Intent intent = new Intent();
	    	                    setResult(RESULT_OK, intent);
	    	                    
	    	                    if(famCursor!=null) {
	    	                    	famCursor.close();
	    	                    }
	    	                  
	    	                    if (dbIngredientHelper != null)
	    	                    {
	    	                    	dbIngredientHelper.close();
	    	                    }
	    	                    Log.i("MMPS", "Swipe Left" );
	    	                    finish();
	    	                    return true;
	    	            } else {
	    	            		Log.i("MMPS", "Swipe Right" );
	    	                return false;
	    	            }
	    	    }
	      }
	      
	//************************ List View Helper Stuff **********************************

  static class IngredientHolder 
  {
  	 
    private TextView name = null; // Declare first Column variable 
    private TextView row2text = null; // Declare second Column variable
    
    IngredientHolder(View row)
    {	
    	name = (TextView) row.findViewById(R.id.TitleText); // bind each Column to view item row
    	row2text = (TextView) row.findViewById(R.id.Row2Text); // bind each Column to view item row
    }
    
	 /**
	  * The cursor must already be on the row being drawn.
	  */
	 void populateFrom(Cursor c, IngredientHelper r) 
	 {
	   name.setText(r.getName(c)); // Set First Row Text with what was read in from DB
	   row2text.setText(r.getCol2(c)); // Set Second Row Text with what was read in from DB
	 }
 }
		          
	 /**
	  * CursorAdapter needs an _id column. That value becomes the row id sent on as "fam_id".
	  */
	 class IngredientAdapter extends CursorAdapter 
	   {
	   	IngredientAdapter(Cursor c) 
	    {
	   		super(mmpsAppFamListActivity.this, c);
	    }
	    
	       @Override
	      public void bindView(View row, Context ctxt, Cursor c) 
	       {
	         // newView always sets this tag, so a reused row already has its holder.
	         IngredientHolder holder = (IngredientHolder) row.getTag(); // get handle on row
	         holder.populateFrom(c, dbIngredientHelper); // populate views in ListView row
	       }
	       
    	   @Override
    	   public View newView(Context ctxt, Cursor c, ViewGroup parent) 
    	   {
    	     View row = getLayoutInflater().inflate(R.layout.row, parent, false); // get handle on view "Row"
    	     IngredientHolder holder = new IngredientHolder(row); // create holder object to hold views
    	     row.setTag(holder); // assign holder to row
    	     return (row);
    	   }
    	 }  
    	 
    	//************************ END LIST VIEW STUFF ************************************
	    
 }
