/*
 * Registers the user in two round trips to one HTTP endpoint and keeps the outcome in the
 * "MMPSConfig" shared preferences. onCreate loads the stored rc, em and cl values. If rc still
 * contains "Not Registered" it shows a prompt; otherwise it fills in the fields. The register
 * button posts a="A" with email and cell; an "OK" reply saves em and cl and enables the save
 * button. The save button posts a="V" with the entered code; an "OK" reply also stores rc. em and
 * cl are fields shared by both handlers, so the save step sends whatever the last register click
 * or the stored preferences provided.
 */
package com.microchip.andriod;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.microchip.andriod.mmps.R;

public class mmpsRegistrationActivity extends Activity
{
	// Registration values
	private String rc = "Not Registered";
	/**
	 * Email, taken from preferences or from the last register click. The save step sends this
	 * value, not the current text of the field.
	 */
	private String em = "";
	private String cl = ""; 
	/**
	 * Both steps post to this URL and differ only in the "a" parameter and the extra "reg" code.
	 */
	private String urltxt = "https://www.acme.example/mmps/reg/tblmmpsregistrationadd.asp";
	
		
	private TextView regmsg;
	
	
	private Button  regButton;
	/**
	 * Starts disabled. Only a successful register reply or a failed verify reply enables it.
	 */
	private Button  saveButton;
		
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{			
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.register);
		
		regmsg = (TextView)findViewById(R.id.regmsg);
		
		regButton = (Button)findViewById(R.id.regButton);		
		saveButton = (Button)findViewById(R.id.saveButton);				
		saveButton.setEnabled(false);
		
		// The same preference file is read here and written by both click handlers.
		SharedPreferences settings = getSharedPreferences("MMPSConfig", MODE_PRIVATE);
		try
		{
			rc = settings.getString("rc", "Not Registered");
			em = settings.getString("em", "");
			cl = settings.getString("cl", "");
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
		EditText abt =  (EditText)findViewById(R.id.aboutmsg);
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = pinfo.versionName;
		abt.setText("Acme " + getString(R.string.mmps) +  " \r\n" +
				"Version " + versionName + " \r\n " +
				"by Acme Devices Corp. " + " \r\n" +
			 	" 123 Sample Street" + " \r\n" +
			 	" Anytown ZZ 00000 " +" \r\n" + 
			 	" www.acme.example");

		
		// Uses a substring test, so any stored rc that contains the phrase counts as unregistered.
		if (rc.contains("Not Registered"))
		{
			regmsg.setText("Enter email and cell number to register");
		}
		else
		{
			
			// For a registered user the fields are prefilled, so the form shows the stored
			// registration.
			EditText regem =  (EditText)findViewById(R.id.regem);
			regem.setText(em);	
			EditText regcell =  (EditText)findViewById(R.id.regcell);
			regcell.setText(cl);	
			EditText regcode =  (EditText)findViewById(R.id.regcode);	
			regcode.setText(rc);	
			
			regmsg.setText("");
		}
						
		regButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{							
				EditText regem =  (EditText)findViewById(R.id.regem);
				em = regem.getText().toString();			

				
				EditText regcell =  (EditText)findViewById(R.id.regcell);
				cl = regcell.getText().toString();			
				
				// contentEquals("") only rejects empty text. A value of spaces passes and is sent.
				if( em.contentEquals(""))
						{
							// set message
							regmsg.setText("e-Mail address is required");
							return;
						}
				else if( cl.contentEquals(""))
						{
							// set message
							regmsg.setText("Cell number is required");	
							return;							
						}
				else
				{
					
					RestClient client = new RestClient(urltxt);
					client.AddParam("a", "A");	
					client.AddParam("email", em);
					client.AddParam("cell", cl);
					try 
					{
						// If Execute throws, its message is shown, but execution continues past
						// the catch. The response check below can then replace that message.
						client.Execute(RequestMethod.POST);
					} 
					catch (Exception e) 
					{
						regmsg.setText(e.getMessage());
					}
					String response = client.getResponse();
					// A substring test: any reply containing "OK" counts as success.
					if(response.contains("OK"))
					{
					    SharedPreferences settings = getSharedPreferences("MMPSConfig", MODE_PRIVATE);
					    SharedPreferences.Editor editor = settings.edit();
					    editor.putString("em", em);
					    editor.putString("cl", cl);		  	      
					    // rc is not stored at this step, so until the code is verified the next
					    // launch still shows the unregistered prompt.
					    editor.commit();
						
						regmsg.setText("Check your email for the registration code");
						saveButton.setEnabled(true);
					}
					else
					{
						regmsg.setText("registration failed. Please check the code");
						saveButton.setEnabled(false);
					}
	
				}
				

						
					
			}

		});		
		
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{							
				EditText regcode =  (EditText)findViewById(R.id.regcode);
				// rc is replaced by the typed code before the server answers. Only an "OK" reply
				// persists it.
				rc = regcode.getText().toString();			
							
					// do rest call
					RestClient client = new RestClient(urltxt);
					client.AddParam("a", "V");						
					client.AddParam("email", em);
					client.AddParam("cell", cl);
					client.AddParam("reg", rc);
					try 
					{
						client.Execute(RequestMethod.POST);
					} 
					catch (Exception e) 
					{
						regmsg.setText(e.getMessage());
					}
					String response = client.getResponse();
					// Same substring success test as the register step.
					if(response.contains("OK"))
					{
						// save reg code in shared preferences
					    SharedPreferences settings = getSharedPreferences("MMPSConfig", MODE_PRIVATE);
					    SharedPreferences.Editor editor = settings.edit();
					    editor.putString("em", em);
					    editor.putString("cl", cl);
					    editor.putString("rc", rc);
					    // After this commit the stored rc no longer contains "Not Registered", so
					    // onCreate later takes the prefill branch.
					    editor.commit();
						
						regmsg.setText("Thank you for registering");
						saveButton.setEnabled(false);
					}
					else
					{
						regmsg.setText("registration failed. Please check the code");
						// Left enabled so the user can correct the code and try again without
						// registering again.
						saveButton.setEnabled(true);
					}

	

				
			}

		});		
		
		
	} 
	

	
	
	//--- Menu handler class
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Items that break end at the final return true. The about, close and share items return
	    // directly.
	    switch (item.getItemId()) {
	    case R.id.menu_contact:		
			Intent intent   = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.menu_disti:
			Intent intent2   = new Intent(this, mmpsMarketListActivity.class);
			startActivityForResult(intent2, 0);
			break;		
		case R.id.menu_res:
			Intent intent3   = new Intent(this, mmpsResourcesActivity.class);
			startActivityForResult(intent3, 0);
			break;
	    case R.id.menu_about:
			// Unlike the region list screen, this about text is a fixed string with no version
			// number.
			Toast.makeText(this,  "Acme Mobile Product Selector" +  " \r\n" +
					" by Acme Devices Corp. " + " \r\n" +
				 	" 123 Sample Street" + " \r\n" +
				 	" Anytown ZZ 00000 " +" \r\n" + 
				 	" www.acme.example",Toast.LENGTH_LONG).show();
	        return true;  
	    case R.id.menu_close:
			Toast.makeText(this, "Close Acme Mobile Product Selector", Toast.LENGTH_SHORT).show();
			this.finish();
			// Finishes the activity, then exits the process through killApp(true).
			killApp(true);
	        return true;  	        
	    case R.id.menu_share:	    
	    	Toast.makeText(this, "Share Acme Mobile Product Selector", Toast.LENGTH_SHORT).show();
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/html");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					Html.fromHtml("<a href='http://www.acme.example'>Acme</a> Mobile Product Selector"));
			startActivity(Intent.createChooser(sharingIntent, "Share using"));
	        return true;  
	    default:
	       return super.onOptionsItemSelected(item);
	    }
	    return true;
	}
	
	//--- Class to handled killing of the app.
	public static void killApp(boolean killSafely) 
	{
	    // Called with false, this method does nothing.
	    if (killSafely) 
	    {
	        // Run finalizers on exit
	        System.runFinalizersOnExit(true);
	     
	        // Force the app to close down completely instead of staying in the background
	        System.exit(0);
	    } 
	}	
	//--- End menu handler class	
	
	// Handle general button clicks
	public void xButton(View v)
	{		
		// Click Handler
		switch (v.getId()) 
		{
			// The logo opens the main menu without finishing this screen.
			case R.id.logo: 
				// Do Home
				Intent GroupListIntent = new Intent(v.getContext(), mmpsMainMenu.class);		
				startActivityForResult(GroupListIntent, 0);
				break;
			default:
	            Log.d("MMPS", "Default On Click Hit");
	            break;	
		}
	}
}
