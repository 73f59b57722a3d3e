/*
 * Shows one device record picked by the "fam_id" extra. onCreate opens the database through
 * IngredientHelper, walks the getDevToolCursor rows and keeps the last row's part number, two
 * descriptions and two flags. It then renders the descriptions as HTML and turns the flags into
 * cart and download icons whose content description carries a search URL that ClickHandler later
 * opens. One GestureDetector, fed by the activity and by both description views, closes the page
 * on a wide horizontal fling and releases the cursor and database as onBackPressed does.
 * IngredientHolder and IngredientAdapter bind multi-column list rows from a cursor.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsDevPageActivity extends Activity
{
	/**
	 * ClickHandler and the share menu read cpntxt after onCreate has filled it, so each page keeps
	 * its own. The others are static, so they are shared by every instance of this activity.
	 */
	public String cpntxt;
	/**
	 * Long description from column 4, with "|" separators already turned into HTML line breaks by
	 * onCreate.
	 */
	public static String ldtxt;
	public static String pdtxt;
	/**
	 * Flag from column 5; a 'T' or 't' anywhere in it turns on the cart icon.
	 */
	public static String mdtxt;
	/**
	 * Flag from column 6; a 'T' or 't' anywhere in it turns on the download icon.
	 */
	public static String dltxt;
	private IngredientHelper dbIngredientHelper = null;
	private Cursor devpageCursor = null;
	/**
	 * Built at the start of onCreate, before either touch listener can fire, and shared by
	 * onTouchEvent and both description views.
	 */
	private GestureDetector mGestureDetector;

	@Override
	public void onCreate (Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.devpage);

		mGestureDetector = new GestureDetector( this, new mmpsGestureListener() );
		
		TextView cpn = (TextView) findViewById(R.id.cpntxt);
		TextView pd = (TextView) findViewById(R.id.prodpdtxt);
		TextView ld = (TextView) findViewById(R.id.prodldtxt);
		
		ImageView BuyImg = (ImageView) findViewById(R.id.mdlink);
		ImageView DWImg = (ImageView) findViewById(R.id.dwlink);
		pd.setMovementMethod(new ScrollingMovementMethod());
		ld.setMovementMethod(new ScrollingMovementMethod());

		dbIngredientHelper = new IngredientHelper(this);

		dbIngredientHelper.createDatabase();
		dbIngredientHelper.openDataBase();
		
		Bundle extras = getIntent().getExtras();
		// Without extras nothing is queried, so the views keep their layout content and
		// devpageCursor stays null, which the close paths check for.
		if (extras != null)
		{
			String value = extras.getString("fam_id");
			devpageCursor = dbIngredientHelper.getDevToolCursor(value);
			// Managing the cursor ties it to the activity lifecycle, in addition to the explicit
			// closes in onBackPressed, onFling and onDestroy.
			startManagingCursor(devpageCursor);
			devpageCursor.moveToFirst();
			
			// Each row overwrites the fields, so only the last row is shown; with zero rows the
			// loop is skipped and the static fields keep whatever an earlier page left in them.
			while (devpageCursor.isAfterLast() == false)
			{
				cpntxt = devpageCursor.getString(1);
				ldtxt = (devpageCursor.getString(4));
				if(ldtxt != null)
				{
					// The two "||" passes shrink runs of up to four pipes to one, for example
					// "a||||b" to "a||b" to "a|b"; each remaining pipe then becomes a <br>, which
					// is what Html.fromHtml renders as the break.
					ldtxt=ldtxt.replace("||", "|");
					ldtxt=ldtxt.replace("||", "|");
					ldtxt=ldtxt.replace("|", "\n\r<br>");
				}
				else
				{
					// A single space gives Html.fromHtml a non-null string when the column is
					// empty.
					ldtxt =" ";
				}
				// Product description from column 2, cleaned the same way as ldtxt.
				pdtxt = (devpageCursor.getString(2));
				if(pdtxt != null)
				{
					pdtxt=pdtxt.replace("||", "|");
					pdtxt=pdtxt.replace("||", "|");
					pdtxt=pdtxt.replace("|", "\n\r<br>");
				}
				else
				{
					pdtxt =" ";
				}
				mdtxt = (devpageCursor.getString(5));
				dltxt = (devpageCursor.getString(6));
				devpageCursor.moveToNext();
			}
			
			cpn.setText(cpntxt);
			// The ScrollingMovementMethod set earlier lets this view scroll its own HTML text.
			pd.setText(Html.fromHtml(pdtxt), TextView.BufferType.SPANNABLE);
			pd.setOnTouchListener(new View.OnTouchListener()
			{
		

					public boolean onTouch(View view, MotionEvent e) 
					{
						 Log.i("MMPS", "onTouch Hit");
						 // Returning false after the detector sees the event lets the TextView
						 // still handle it, so drags keep scrolling while a fling on the text can
						 // close the page.
						 mGestureDetector.onTouchEvent(e); 
						 Log.i("MMPS", "onTouch Hit 2");
						 
					     return false;
				}
			});

			ld.setText(Html.fromHtml(ldtxt), TextView.BufferType.SPANNABLE);
			ld.setOnTouchListener(new View.OnTouchListener()
			{
		

					public boolean onTouch(View view, MotionEvent e) 
					{
						 Log.i("MMPS", "onTouch Hit");
						 mGestureDetector.onTouchEvent(e); 
						 Log.i("MMPS", "onTouch Hit 2");
						 
					     return false;
				}
			});
    
			// For example "True" or "t" shows the cart, while "F" keeps the layout image; the part
			// number goes into the search URL stored as the content description.
			if (mdtxt.contains("T") || mdtxt.contains("t"))
			{
				BuyImg.setImageResource(R.drawable.cart);
				BuyImg.setContentDescription("http://store.acme.example/ProductSearch.aspx?keywords="+cpntxt);
			}
			if (dltxt.contains("T") || dltxt.contains("t"))
			{
				DWImg.setImageResource(R.drawable.cddown);
				DWImg.setContentDescription("http://store.acme.example/ProductSearch.aspx?keywords="+cpntxt);
			}
		}

	}

	/**
	 * Receives touches that no child view consumed; it returns true only when the detector reports
	 * the gesture handled, such as a fling that closed the page.
	 */
	@Override
	public boolean onTouchEvent (MotionEvent event)
	{
		// First we must allow the detector to parse the events...
		if ( mGestureDetector.onTouchEvent( event ) ){
			// If the detector handled it, then we are done, 
			// the detector will handle the calling of the 
			// overridden methods below. 
			Log.i("MMPS", "onTouchEvent Hit If");
		    return true;
		}else{
			// Otherwise the event is left unhandled.
			Log.i("MMPS", "onTouchEvent Hit Else");
		    return false;
		}
		
	}
	

	@Override
    public void onBackPressed()
    {
	       	// RESULT_OK goes back to the startActivityForResult caller; the cursor and database
	       	// are closed before finish, and onDestroy repeats the same closes afterwards.
	       	Intent intentb = new Intent();
	       	setResult(RESULT_OK, intentb); 
    		if (devpageCursor!=null)
    			devpageCursor.close();
    		if (dbIngredientHelper!=null)
				dbIngredientHelper.close();
    		finish(); 
    }

	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		if (devpageCursor!=null)
			devpageCursor.close();
		if (dbIngredientHelper!=null)
			dbIngredientHelper.close();

	}

	/**
	 * Only the logo id opens the main menu; any other view is just logged.
	 */
	public void xButton (View v)
	{
		switch (v.getId())
		{
			case R.id.logo:
				Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
		    startActivityForResult(GroupListIntent, 0);
				break;
			default:
				Log.d("MMPS", "Default On Click Hit");
		}
	}

	/**
	 * The logo opens the main menu, pdflink opens a site path ending in cpntxt, and any other view
	 * is treated as a link through its content description, which onCreate sets on the icons;
	 * views without one do nothing.
	 */
	public void ClickHandler (View v)
	{
		String urltxt;

		switch (v.getId())
		{
			case R.id.logo:
				Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);
		    startActivityForResult(GroupListIntent, 0);
				break;
			case R.id.pdflink:
				  Intent intent = new Intent();
				   intent.setAction(android.content.Intent.ACTION_VIEW);
				   intent.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
				   intent.setData(Uri.parse("http://www.acme.example/"+cpntxt));
				   startActivity(intent);
				break;
			default:
			{
				urltxt = (String) v.getContentDescription();
				if (urltxt != null)
				{
					Log.w("MMPS", urltxt);
					Intent intent3 = new Intent();
			    intent3.setAction(android.content.Intent.ACTION_VIEW);
			    intent3.addCategory(android.content.Intent.CATEGORY_BROWSABLE);
			    intent3.setData(Uri.parse(urltxt));
			    startActivity(intent3);
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu)
	{
		getMenuInflater().inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		// Stays false for unknown items, so they fall through to the superclass.
		boolean handled = false;
		switch (item.getItemId())
		{
			case R.id.menu_res:
				handled = true;
		    Intent ResorceIntent = new Intent(this, mmpsResourcesActivity.class);
		    startActivityForResult(ResorceIntent, 0);
		    break; 
			case R.id.menu_disti:
				handled = true;
		    Intent DistiIntent2 = new Intent(this, mmpsMarketListActivity.class);
		    startActivityForResult(DistiIntent2, 0);
		    break; 
			case R.id.menu_contact:
				handled = true;
		    // The contact item opens the same market list as the distributor item.
		    Intent DistiIntent = new Intent(this, mmpsMarketListActivity.class);
		    startActivityForResult(DistiIntent, 0);
		    break; 
			case R.id.menu_close:
				handled = true;
				Toast.makeText(this, getString(R.string.closemsg), Toast.LENGTH_SHORT).show();
				finish ();
				// killApp(true) exits the VM right after finish is requested.
				killApp(true);
		    break; 
			case R.id.menu_share:
				handled = true;
				Toast.makeText(this, "Share Acme Mobile Product Selector", Toast.LENGTH_SHORT).show();
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("text/html");
				// The shared HTML link uses the part number from cpntxt as both its search keyword
				// and its visible text.
				sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(
							"<a href='http://store.acme.example/ProductSearch.aspx?keywords="+
							cpntxt+"'>"+cpntxt+"</a> via Acme " + getString(R.string.mmps)));
			  startActivity(Intent.createChooser(sharingIntent, "Share using"));
		    break;
			case R.id.menu_about:
				handled = true;
				PackageInfo pinfo = null;
				try {
					pinfo =getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (PackageManager.NameNotFoundException e) {
				  e.printStackTrace();
				}
				String versionName = pinfo.versionName;
				Toast.makeText(this, "Acme " + getString(R.string.mmps) + " \r\nVersion " +versionName+" \r\n by Acme Devices Inc.  \r\n 100 Example Road \r\n Exampletown ZZ 00000  \r\n www.acme.example", Toast.LENGTH_LONG).show();
				break; 
		}
		return handled || super.onOptionsItemSelected(item);
	}
	
	/**
	 * With true it asks for finalizers on exit and calls System.exit(0); with false it kills its
	 * own process by pid.
	 */
	public static void killApp(boolean killSafely) {

	    if(killSafely) {

	        // Run finalizers on exit, then terminate the virtual machine.
	        System.runFinalizersOnExit(true);
	        System.exit(0);
	    }
	    else {
	    	// Kill the process immediately.
	    	android.os.Process.killProcess(android.os.Process.myPid());

	    }
	}
	
	/**
	 * Caches a row's views once in newView so bindView can refill them without lookups;
	 * populateFrom reads columns 2, 8, 11 and 12 of the row cursor.
	 */
	class IngredientHolder
	{
		private TextView CPNText = null;
		private TextView Row2Text = null;
		private String BuyText = null;
		private String SampText = null;
		private ImageView BuyImg = null;
		private ImageView SampImg = null;

		IngredientHolder (View row)
		{
			this.CPNText = (TextView) row.findViewById(R.id.CPNText);
			this.Row2Text = (TextView) row.findViewById(R.id.Row2Text);
			this.BuyImg = (ImageView) row.findViewById(R.id.BuyImg);
		}

		void populateFrom (Cursor c, IngredientHelper r)
		{
			CPNText.setText(c.getString(2));
			// The second line joins columns 11 and 12 with three spaces.
			Row2Text.setText(c.getString(11) + "   " + c.getString(12));
			BuyText = c.getString(8);
			SampText = c.getString(9);
			// Same 'T'/'t' rule as onCreate; clickability is set in both branches because row
			// views are rebound to other cursor rows.
			if (BuyText.contains("T") || BuyText.contains("t"))
			{
				BuyImg.setImageResource(R.drawable.cart);
				BuyImg.setClickable(true);
				BuyImg.setContentDescription("http://store.acme.example/ProductSearch.aspx?keywords=" + c.getString(2));
			} else
				BuyImg.setClickable(false);
		}
	}

	/**
	 * newView inflates a row and stores its holder as the tag; bindView relies on that tag to fill
	 * the row from the current cursor position.
	 */
	class IngredientAdapter extends CursorAdapter
	{
		IngredientAdapter (Cursor c)
		{
			super( mmpsDevPageActivity.this, c);
		}

		@Override
		public void bindView (View row, Context ctxt, Cursor c)
		{
			IngredientHolder holder = (IngredientHolder) row.getTag();

			holder.populateFrom( c, dbIngredientHelper);
		}

		@Override
		public View newView (Context ctxt, Cursor c, ViewGroup parent)
		{
			View row = getLayoutInflater().inflate(R.layout.multi_col_row, parent, false);
			IngredientHolder holder = new IngredientHolder( row);

			row.setTag( holder);
			return (row);
		}
	}
	class mmpsGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;

		// e1 is null when the detector saw no down event; then there is no swipe to measure.
		if (e1 == null) return false;
		Log.d("d", e1.toString());
		Log.d("e2", e2.toString());
					// Needs more than 120 px of horizontal travel, more than 200 px/s horizontal
					// speed and under 250 px of vertical drift; for example 300 px across and 40
					// px down at 800 px/s closes the page, but 100 px across does not. Absolute
					// values make left and right flings count alike.
					if (Math.abs(e1.getX() - e2.getX()) > 120 && Math.abs(velocityX) > 200 && Math.abs(e1.getY() - e2.getY()) < 250) {
								// Horizontal fling: close this page
						       	Intent intent = new Intent();
            					// Same result and cleanup as onBackPressed, before finish.
            					setResult(RESULT_OK, intent); 
            					if (devpageCursor!=null)
            						devpageCursor.close();
            					if (dbIngredientHelper!=null)
            						dbIngredientHelper.close();
            					Log.i("MMPS", "Swipe Left");
                				finish();
								result = true;
							} else {
								 Log.i("MMPS", "Swipe Right");
								result = false;
							}
			return result;
	}
	}
}
