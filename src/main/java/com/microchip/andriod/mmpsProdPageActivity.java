/*
 * Shows one product family's page from a local database. onCreate takes the "fam_id" extra and
 * queries the family record. It cleans the description and features text into simple HTML, fills
 * the name, description and status views, then binds the family's part rows through
 * IngredientAdapter and IngredientHolder. Later clicks, long clicks and menu choices read the
 * strings onCreate left in fields to build dialogs, browser intents and other activities. Back, a
 * qualifying horizontal fling and onDestroy each close the cursors and the database helper.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

/**
 * The fields below are filled by onCreate or by the price-list click and read later by the
 * listeners, so they hold the last values loaded.
 */
public class mmpsProdPageActivity extends Activity {
	private IngredientHelper dbIngredientHelper = null;
	private Cursor prodCursor = null;
	private Cursor prodCursor2 = null;
	private Cursor plCursor = null;
	private IngredientAdapter adapter = null;
	/**
	 * Family name from column 1. It also becomes a dialog title, a URL query value and share text.
	 */
	public String dfntxt = "";
	/**
	 * Starts as a single space so the length checks that guard the features dialog fail when no
	 * row is read.
	 */
	public String fstxt = " ";
	public String pdtxt = "";
	public String rdtxt = null;
	public String statustxt = "";
	/**
	 * Registration code read from the "MMPSConfig" preferences on each price-list click; a value
	 * containing "m-" adds a Registerable line.
	 */
	public static String rc = null;
	/**
	 * This and the static fields down to pltxt are overwritten by each price-list click and only
	 * feed that dialog's text.
	 */
	public static String cpntxt = null;
	public static String dctxt = null;
	public static String t1txt = null;
	public static String t2txt = null;
	public static String t3txt = null;
	public static String t4txt = null;
	public static String t5txt = null;
	public static String t6txt = null;
	public static String rmtxt = null;
	public static String bqtxt = null;
	public static String lmtxt = null;
	public static String edtxt = null;
	public static String bptxt = null;
	public static String regtxt = null;
	public static String pltxt = null;
	/**
	 * Shared by the touch listeners on the description and the list and by onTouchEvent; the fling
	 * test lives in mmpsGestureListener.
	 */
	private GestureDetector mGestureDetector; 
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prodpage);
        mGestureDetector = new GestureDetector(this, new mmpsGestureListener());
        final TextView dfn = (TextView) findViewById(R.id.proddfntxt);
		final TextView pd = (TextView) findViewById(R.id.prodpdtxt);
		final TextView st = (TextView) findViewById(R.id.statustxt);
		pd.setMovementMethod(new ScrollingMovementMethod());
		final ListView prodView = (ListView) findViewById(R.id.cpnlistview);
		 
		// createDatabase runs before openDataBase; the open helper is closed later by
		// onBackPressed, onDestroy or a qualifying fling.
		dbIngredientHelper = new IngredientHelper(this);
		  	dbIngredientHelper.createDatabase();
	        dbIngredientHelper.openDataBase();
					  
		  Bundle extras = getIntent().getExtras(); 
		  if (extras != null) { 
		     String value = extras.getString("fam_id"); 
		     //set the text of the page
		     prodCursor = dbIngredientHelper.getProdCursor(value);
	         // The activity manages this cursor across its lifecycle, and it is also closed by
	         // hand on exit.
	         startManagingCursor(prodCursor);
	     	 // Starts at the last row and the loop stops once past it, so the body runs at most
	     	 // once. With several rows only the last one fills the fields. An empty cursor gives
	     	 // no rows and leaves the fields at their empty starting values.
	     	 prodCursor.moveToLast();
	         while (!prodCursor.isAfterLast()) {
	           dfntxt = prodCursor.getString(1);
	           rdtxt = prodCursor.getString(6);
	           pdtxt =  prodCursor.getString(4);
	           if(!(pdtxt==null))
	           {
	        	   // Two passes collapse runs of pipes, e.g. "a||||b" becomes "a||b" then "a|b",
	        	   // which the third replace turns into one HTML line break.
	        	   pdtxt = pdtxt.replace("||","|"); 
	   		       pdtxt = pdtxt.replace("||","|"); 
	        	   pdtxt = pdtxt.replace("|", "\n\r<br>");
	           }
	           else
	           {
	        	   pdtxt = " ";
	           }
	           fstxt =  prodCursor.getString(5);
	           if(!(fstxt==null))
	           {
	        	   // Strips one exact image tag written with doubled quotes; it must run before
	        	   // the quote removal below, or the pattern would no longer match.
	        	   fstxt = fstxt.replace("<img width=\"\"480px\"\" border=\"\"0\"\" src=\"\"/stellent/images/mchpsiteimages/BlockDiagram.jpg\"\">", "");
	        	   fstxt = fstxt.replace("||","|"); 
	   		       fstxt = fstxt.replace("||","|");
	   		       fstxt = fstxt.replace("\"","");
	        	   fstxt = fstxt.replace("|", "\n\r<br>");
	           }
	           else
	           {
	        	   fstxt = " ";
	           }
	           // A description under two characters, such as the " " placeholder, is replaced by
	           // the features text.
	           if(pdtxt.length()<2)
	           {
	        	   pdtxt = fstxt;	   
	           }
	           
	           // When features exist, an underlined prompt is appended; the long-click handler
	           // opens the features dialog under a similar length check.
	           if(fstxt.length()>2) pdtxt = pdtxt + "\n\r<br>\n\r<br><u>...."+getString(R.string.pfm)+"</u>";
	           else pdtxt = pdtxt + "\n\r<br>\n\r<br>";
	           // The status branches below call contains on this value, so column 2 must be
	           // non-null.
	           statustxt =  prodCursor.getString(2);
	           bptxt = prodCursor.getString(7);
	           prodCursor.moveToNext();
	         }
	         
	         // dfntxt comes from the last row read. If the cursor gave no rows, it is empty.
	         SpannableString dfntxtul = new SpannableString(dfntxt);  
	         dfntxtul.setSpan(new UnderlineSpan(), 0, dfntxtul.length(), 0);
	         // The name is underlined only when features exist, the same condition under which
	         // clicking it opens the features dialog.
	         if(fstxt.length()>1) dfn.setText(dfntxtul);
	         else dfn.setText(dfntxt);
	         // Html.fromHtml turns the <br> and <u> markup into line breaks and underline spans.
	         pd.setText(Html.fromHtml(pdtxt), TextView.BufferType.SPANNABLE );
	         pd.setOnTouchListener(new View.OnTouchListener()
			    {
			    	// Returning false lets the TextView still scroll and receive the long click
			    	// after the gesture detector has seen the event.
			    	public boolean onTouch(View view, MotionEvent e)
			    	{
			    		Log.i("MMPS", "onTouch Hit");
			    		mGestureDetector.onTouchEvent(e);
			    		Log.i("MMPS", "onTouch Hit 2");
			    		return false;
			    	}
			    });
	      
	         //set the status text based on the product status
	         if(statustxt.contains("Recommended")) {
	        	 // Shows the replacement message with rdtxt; clicking the status view later passes
	        	 // rdtxt on as "src_txt".
	        	 SpannableString rdtxtul = new SpannableString(getString(R.string.repmsg) + ":\r\n"+ rdtxt);  
	        	 rdtxtul.setSpan(new UnderlineSpan(), 0, rdtxtul.length(), 0);
	        	 st.setClickable(true);
	             st.setText(rdtxtul);
	         }
	         else if(statustxt.contains("Production")) {
	        	 st.setClickable(false); 
	        	 st.setText(getString(R.string.prodmsg)); }
	         else if(statustxt.contains("Future")) {
	        	 st.setClickable(false); 
	        	 st.setText(getString(R.string.futmsg)); }
	         else if(statustxt.contains("Sampl")) {
	        	 st.setClickable(false); 
	        	 st.setText(getString(R.string.sampmsg)); }
	         else{ st.setClickable(false);st.setText(""); }
	         
	       //start loading the cpn list view
		     prodCursor2 = dbIngredientHelper.getProdDataCursor(value);
		     startManagingCursor(prodCursor2);
	    	 adapter = new IngredientAdapter(prodCursor2);
	         prodView.setAdapter(adapter); 
	         // The list shows the android.R.id.empty view when this cursor has no rows.
	         prodView.setEmptyView((TextView) findViewById(android.R.id.empty));
       
	         // Both scroll callbacks only log.
	         prodView.setOnScrollListener(new AbsListView.OnScrollListener(){
	        	  @Override
	              public void onScroll(AbsListView view, int firstVisibleItem,
	                      int visibleItemCount, int totalItemCount) {
	        		Log.i("MMPS", "onScroll Hit");	  
	               }

	              @Override
	              public void onScrollStateChanged(AbsListView view, int scrollState) {
	               Log.i("MMPS", "onScrollState Hit");
	              }
	         });
	         
	         prodView.setOnTouchListener(new View.OnTouchListener()
			    {
			    	// Feeds the gesture detector and returns false so the list keeps its own
			    	// scrolling and item touches.
			    	public boolean onTouch(View view, MotionEvent e)
			    	{
			    		Log.i("MMPS", "onTouch Hit");
			    		mGestureDetector.onTouchEvent(e);
			    		Log.i("MMPS", "onTouch Hit 2");
			    		return false;
			    	}
			    });
		  }
		  
		  // This listener is attached outside the extras check. Without extras rdtxt stays null.
		  st.setOnClickListener(new View.OnClickListener(){
		  @Override
	      public void onClick(View v) {

	    	  // Opens mmpsFamListActivity with the replacement text as the "src_txt" extra.
	    	  Intent GroupListIntent = new Intent(v.getContext(), mmpsFamListActivity.class);
	    	  GroupListIntent.putExtra("src_txt", rdtxt);
	    	  startActivityForResult(GroupListIntent, 0);
	      }
	      });
		   
		  
		  dfn.setOnClickListener(new View.OnClickListener(){
		  @Override
	      public void onClick(View v) {
			  // fstxt is " " when the features column was null, which fails this test, so no
			  // dialog opens.
			  if(fstxt.length()>1)
			  {
		  		final Dialog dialog = new Dialog(mmpsProdPageActivity.this);
		        dialog.setContentView(R.layout.features);
		        // Uses the features layout; its Cancel button dismisses the dialog.
		        dialog.setTitle(dfntxt);
		        dialog.setCancelable(true);
		        TextView text = (TextView) dialog.findViewById(R.id.FeaturesText1);
		        text.setText(Html.fromHtml(fstxt), TextView.BufferType.SPANNABLE);
		        Button button = (Button) dialog.findViewById(R.id.DialogCancel1);
		        button.setOnClickListener( new View.OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                    dialog.cancel();
		            }
		        });
		        dialog.show();
			  }
          }
       });
		  
		  pd.setOnLongClickListener(new View.OnLongClickListener(){
			  @Override
			  public boolean onLongClick(View v) {
				  // Same dialog as clicking the name, reached by a long press on the description.
				  if(fstxt.length()>1)
				  {
			  		final Dialog dialog = new Dialog(mmpsProdPageActivity.this);
			        dialog.setContentView(R.layout.features);
			        dialog.setTitle(dfntxt);
			        dialog.setCancelable(true);
			        TextView text = (TextView) dialog.findViewById(R.id.FeaturesText1);
			        text.setText(Html.fromHtml(fstxt), TextView.BufferType.SPANNABLE);
			        Button button = (Button) dialog.findViewById(R.id.DialogCancel1);
			        button.setOnClickListener( new View.OnClickListener() {
			            @Override
			            public void onClick(View v) {
			                    dialog.cancel();
			            }
			        });
			        dialog.show();
				  }
	          // Returns true whether or not a dialog opened, so the long press is always consumed.
	          return true;
	       }
	       });
    }
 
	public void onPdClick(View v){
		Log.d("MMPS", "PD Text View Clicked");
	}
	
	/**
	 * Reports RESULT_OK with an empty intent, closes every cursor and the helper, then finishes
	 * instead of calling the superclass.
	 */
	@Override
	public void onBackPressed() {
		Intent intentb = new Intent();
 	    setResult(RESULT_OK, intentb);
 	    
 	    if (prodCursor!=null) {
	          prodCursor.close();
	        }
 	    
 	    if (prodCursor2!=null) {
	          prodCursor2.close();
	        }
 	    
 	    if (plCursor!=null) {
	          plCursor.close();
	        }
	 	       	    
 	    if (dbIngredientHelper!=null) {
	      dbIngredientHelper.close();
	        }
		finish();
	   }

	@Override
	public boolean onTouchEvent(MotionEvent event){
		boolean result;
		if (mGestureDetector.onTouchEvent(event)){
			Log.i("MMPS", "onTouchEvent Hit If");
			result = true;
		}else{
		    Log.i("MMPS", "onTouchEvent Hit Else");
			result = false;
		}
		return result;
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (prodCursor!=null) {
      		prodCursor.close();
		}
		if (prodCursor2!=null) {
      		prodCursor2.close();
    	}
		if (plCursor!=null) {
      		plCursor.close();
    	}
		if (dbIngredientHelper!=null) {
      		dbIngredientHelper.close();
		}
    }

	/**
	 * Takes a clicked view; the logo opens the main menu and any other id is only logged.
	 */
	public void xButton(View v){
	 	switch(v.getId()) {
		
	 	case R.id.logo:
	 		  Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
	    	  startActivityForResult(GroupListIntent, 0);
	 			
		      break;
		    default:
		    	Log.d("MMPS", "Default On Click Hit");
		      break;
		}
	}
	
	/**
	 * Branches on the clicked view's id; part-row images fall to the default case and use their
	 * content description.
	 */
	public void ClickHandler(View v)
	{
		switch(v.getId()) {
		
	 	case R.id.logo:
	 		Intent intent = new Intent();
	 	    intent.setAction(Intent.ACTION_VIEW);
	 	    intent.addCategory(Intent.CATEGORY_BROWSABLE);
	 	    intent.setData(Uri.parse("http://www.partsvendor.example"));
	 	    startActivity(intent);
	 		  
		      break;
	 	
	 	case R.id.pdflink:
	 		Intent intent1 = new Intent();
	 	    intent1.setAction(Intent.ACTION_VIEW);
	 	    intent1.addCategory(Intent.CATEGORY_BROWSABLE);
	 	    // The family name is appended as the product query value; both PDF link ids open the
	 	    // same page.
	 	    intent1.setData(Uri.parse("http://www.partsvendor.example/wwwproducts/Devices.aspx?product=" +dfntxt));
	 	    startActivity(intent1);
			
		      break;
		      
	 	case R.id.pdf2link:
		      Intent intenta = new Intent();
		 	    intenta.setAction(Intent.ACTION_VIEW);
		 	    intenta.addCategory(Intent.CATEGORY_BROWSABLE);
		 	   intenta.setData(Uri.parse("http://www.partsvendor.example/wwwproducts/Devices.aspx?product=" +dfntxt));
		 	    startActivity(intenta);
				
			      break;
			      
	 	case R.id.PLImg2:
	 		// populateFrom stored the row's part number (column 2) here.
	 		String prodImg2 = (String)v.getContentDescription();
	 		
	 		plCursor = dbIngredientHelper.getPLCursor(prodImg2);
 			startManagingCursor(plCursor);
 	        
 			// Defaults shown when the price-list cursor has no rows.
 			pltxt= "No Pricing Data Available";
 			regtxt = "N";
 	        
		 	      // Same last-row pattern as onCreate: the body runs at most once and only the
		 	      // last row fills the text.
		 	      plCursor.moveToLast();
		 	     
		 	         while (!plCursor.isAfterLast()) {
		 	           cpntxt = plCursor.getString(1); 
		 	           t1txt = plCursor.getString(2); 
		 	           // A missing tier copies the tier before it; e.g. t1 "1.20" with t2 and t3
		 	           // null gives "1.20" for both, and a null t1 propagates "N/A".
		 	           if( t1txt == null) t1txt = "N/A";
		 	           t2txt = plCursor.getString(3);
		 	           if( t2txt == null) t2txt = t1txt;
		 	           t3txt = plCursor.getString(4); 
		 	           if( t3txt == null) t3txt = t2txt;
		 	           t4txt = plCursor.getString(5); 
		 	           if( t4txt == null) t4txt = t3txt;
		 	           t5txt = plCursor.getString(6); 
		 	           if( t5txt == null) t5txt = t4txt;
		 	           t6txt = plCursor.getString(7);
		 	           if( t6txt == null) t6txt = t5txt;
		 	           
		 	           dctxt = plCursor.getString(8); 
		 	           rmtxt = plCursor.getString(9); 
		 	           bqtxt = plCursor.getString(10); 
		 	           lmtxt = plCursor.getString(11); 
		 	           edtxt = plCursor.getString(12); 
		 	           // Any "R" in column 13 shows "Yes"; null or anything else shows "No".
		 	           regtxt = plCursor.getString(13); 
		 	          if( regtxt == null) regtxt = "No";
		 	          else
		 	        	 if(regtxt.contains("R"))  regtxt = "Yes";
		 	        	 else regtxt = "No";
		 	           
		 	           SharedPreferences settings = getSharedPreferences("MMPSConfig", MODE_PRIVATE);
		 	           
		 	           try{
		 	        	    // Missing key returns "Not Registered", which has no "m-" and so takes
		 	        	    // the shorter text.
		 	        	    rc = settings.getString("rc", "Not Registered");
		 	            }catch(Exception e){
		 	        	   e.printStackTrace(); 
		 	            }
		 	          
		 	          // The two texts differ only by the Registerable line; both list five
		 	          // quantity tiers, base quantity and effective date.
		 	          if(rc.contains("m-"))
			 	           {
		 	        	   pltxt = "  " + cpntxt + "\n\r<br>  1-25 = $" +  t1txt +
				 	           "\n\r<br>  26-99 = $" + t2txt +
				 	           "\n\r<br>  100-999 = $" +  t3txt +
				 	           "\n\r<br>  1k-4999 = $" +  t4txt +
				 	           "\n\r<br>  5K+ = $" +  t5txt +
				 	           "\n\r<br>  Base Qty = " + bqtxt + 
				 	           "\n\r<br> Registerable " + regtxt + 
				 	           "\n\r<br>  Effective Date " + edtxt ; 
					 	           
			 	           }
			 	        else{
			 	        	pltxt = "  " + cpntxt + "\n\r<br>  1-25 = $" +  t1txt +
					 	           "\n\r<br>  26-99 = $" + t2txt +
					 	           "\n\r<br>  100-999 = $" +  t3txt +
					 	           "\n\r<br>  1k-4999 = $" +  t4txt +
					 	           "\n\r<br>  5K+ = $" +  t5txt +
					 	           "\n\r<br>  Base Qty = " + bqtxt + 
					 	           "\n\r<br>  Effective Date " + edtxt ; 
			 	        }
					 	          plCursor.moveToNext();
		 	         }
		 	         
        
         
		 	      // The price dialog reuses the features layout and is titled with the family
		 	      // name.
		 	      Dialog dialog = new Dialog(this);
		         dialog.setContentView(R.layout.features);
		         dialog.setTitle(dfntxt);
		         dialog.setCancelable(true);
		         TextView text = (TextView) dialog.findViewById(R.id.FeaturesText1);
		        	        
		         text.setText(Html.fromHtml(pltxt), TextView.BufferType.SPANNABLE);
		         Button button = (Button) dialog.findViewById(R.id.DialogCancel1);
		         button.setOnClickListener( new View.OnClickListener() {
	       @Override
			    public void onClick(View v) {
			    	dialog.cancel();
					 	    			
			    }
			    				    	
			});

			dialog.show();	
	 			
		      break; 
		    
		    default:
		    	Log.d("MMPS", "Default On Click Hit");
		    	// Buy and sample images carry a URL as content description once populateFrom marks
		    	// them available; a view with no description does nothing.
		    	String urltxt = (String)v.getContentDescription();
		    	
		    	if (urltxt!=null){
		    		Log.w("MMPS", urltxt);
		    		Intent intent3 = new Intent();
		    	    intent3.setAction(Intent.ACTION_VIEW);
		    	    intent3.addCategory(Intent.CATEGORY_BROWSABLE);
		    	    intent3.setData(Uri.parse(urltxt));
		    	    startActivity(intent3);
		    	}
		      break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The options menu is inflated from a resource under R.layout.
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		boolean result;
		PackageInfo pinfo = null;
		String versionName;
		switch(item.getItemId()){
			case R.id.menu_about:
				try {
			          pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					} catch (PackageManager.NameNotFoundException e) {
			          e.printStackTrace();
					}
				 // Version name of this package, shown in the About toast.
				 versionName = pinfo.versionName;
				Toast.makeText(this, "Acme Devices " + getString(R.string.mmps) + " \r\nVersion "+ versionName +" \r\n by Acme Devices Inc."+" " + " \r\n 100 Example Road \r\n Springfield XX 00000 " + " \r\n www.partsvendor.example" , Toast.LENGTH_LONG).show();
	    		result = true;
				break;

			// This and the contact item both open mmpsMarketListActivity.
			case R.id.menu_disti:
				Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
	    		startActivityForResult(DistiIntent, 0);
	    		result = true;
				break;
				
			case R.id.menu_res:
				Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
	    		startActivityForResult(ResorceIntent, 0);
	    		result = true;
				break;
			case R.id.menu_share:
				Toast.makeText(this, getString(R.string.sharemsg) , Toast.LENGTH_SHORT).show();
				
				// Shares an HTML link whose path and text are the family name, through the system
				// chooser.
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/html");
				sharingIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml("<a href='http://www.partsvendor.example/"+ dfntxt +"'>" + dfntxt + "</a> via Acme Devices " + getString(R.string.mmps)));
				startActivity(Intent.createChooser(sharingIntent, "Share using"));
	    		result = true;
				break;	
			
			case R.id.menu_contact:
				Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
	    		startActivityForResult(DistiIntent2, 0);
	    		result = true;
				break;
				
			case R.id.menu_close:
				Toast.makeText(this, getString(R.string.closemsg) , Toast.LENGTH_SHORT).show();
				// finish runs first, then killApp(true) ends the whole process.
				finish();
				killApp(true);
	    		result = true;
				break;
				
			default:
		    result = super.onOptionsItemSelected(item);
		    break;
	    }
		
		return(result);
	  }
    
	  /**
	   * true runs finalizers and calls System.exit(0); false kills the process by its own pid.
	   */
	  public static void killApp(boolean killSafely) {
		    if (killSafely) {
		        System.runFinalizersOnExit(true);
		        System.exit(0);
		    } else {
		        android.os.Process.killProcess(android.os.Process.myPid());
		    }
		}
	
	/**
	 * Caches one list row's views; newView creates it and stores it as the row's tag so bindView
	 * can reuse it.
	 */
	class IngredientHolder {
		private TextView CPNText = null;
		private TextView Row2Text = null;
		private String BuyText = null;
		private String SampText = null;
		private ImageView BuyImg = null;
		private ImageView SampImg = null;
		private ImageView PLImg = null;
		
		IngredientHolder(View row) {
			CPNText = (TextView)row.findViewById(R.id.CPNText);
			Row2Text = (TextView)row.findViewById(R.id.Row2Text);
			BuyImg=(ImageView)row.findViewById(R.id.BuyImg);
			SampImg=(ImageView)row.findViewById(R.id.SampImg2);
			PLImg=(ImageView)row.findViewById(R.id.PLImg2);
			
		}
		
		/**
		 * Column 2 is the part number, columns 4 and 3 form "<col4> Pin <col3>", and columns 7 and
		 * 8 follow on the second line.
		 */
		void populateFrom(Cursor c, IngredientHelper dbIngredientHelper) {
		  	CPNText.setText(c.getString(2));
		  	
		  	Row2Text.setText(c.getString(4) + " Pin "+c.getString(3) + "   " + c.getString(7) + "   " + c.getString(8));
          	// Columns 5 and 6 must be non-null, or the contains checks below throw.
          	BuyText=c.getString(5);
          	SampText=c.getString(6);
          	
          	// Any "T" or "t" in the flag marks samples available; the sample URL uses column 1 and
          	// the buy URL below uses column 2.
          	if (SampText.contains("T")||(SampText.contains("t"))) {
          		SampImg.setImageResource(R.drawable.samp);
          		SampImg.setClickable(true); 
          		SampImg.setContentDescription("http://www.partsvendor.example/samples/Default.aspx?DeviceFamily="+c.getString(1));
          		
          	  }else {SampImg.setClickable(false);}
          
          	if (BuyText.contains("T")||(BuyText.contains("t"))) {
          		BuyImg.setImageResource(R.drawable.cart);
          		BuyImg.setClickable(true);
          		BuyImg.setContentDescription("http://www.partsstore.example/ProductSearch.aspx?keywords="+c.getString(2));
          		}else {BuyImg.setClickable(false);}
          	
          	// ClickHandler reads this part number back for the price-list query.
          	PLImg.setContentDescription(c.getString(2));
		 }
	}
	
	/**
	 * Binds the part-row cursor to the list, with one holder per row view.
	 */
	class IngredientAdapter extends CursorAdapter {
		IngredientAdapter(Cursor c) {
			super(mmpsProdPageActivity.this, c);
		}
		
		@Override
		public void bindView(View row, Context ctxt, Cursor c) {
			// Relies on newView having set the tag on every row it inflated.
			IngredientHolder holder = (IngredientHolder)row.getTag();
			holder.populateFrom(c, dbIngredientHelper);
			
		}
		
		@Override
		public View newView(Context ctxt, Cursor c, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			
			// Inflates without attaching to parent; the ListView attaches the returned row itself.
			View row = inflater.inflate(R.layout.multi_col_row, parent, false);
			IngredientHolder holder = new IngredientHolder(row);
			row.setTag(holder);
			return(row);
		}
	}
	
	/**
	 * Turns a wide horizontal fling into the same exit as Back, but leaves plCursor for onDestroy
	 * to close.
	 */
	class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener{
		//Function executed on fling
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
			boolean result = false;

			try{
				Log.d("d", e1.toString());
				Log.d("e2", e2.toString());
				// Distances are in pixels and speed in pixels per second; e.g. x 300→100 (200 >
				// 120), velocityX -900 (900 > 200) and a y drift of 40 (< 250) finishes the page,
				// in either direction.
				if ((Math.abs(e1.getX() - e2.getX()) > 120) && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 250){	 
				  
					   Intent intentb = new Intent();
				 	    setResult(RESULT_OK, intentb);
				 	    
				 	    if (prodCursor!=null) {
					          prodCursor.close();
					        }
				 	    
				 	    if (prodCursor2!=null) {
					          prodCursor2.close();
					        }
				 	   
			 	    
				 	    if (dbIngredientHelper!=null) {
					      dbIngredientHelper.close();
					        }
				
				  Log.i("MMPS", "Swipe Left");
	  			  finish();
	  			  result = true;
			  }else{
			    	result = false;
			    	Log.i("MMPS", "Swipe Right");
			   }
			}catch(Exception e){
				Log.i("MMPS", "Swipe Exception Caught");
			}
	    	return(result);
		}
	}
}
