/*
 * Background service that loads the search index when it is created. It reads the index root from
 * preferences. If the root is empty it sets the static LuceneConfig.isServiceActionPerformed flag
 * at once. Otherwise a worker thread sets one index path per subdirectory on the LuceneConfig
 * instance, opens a searcher and then sets the flag. Activities poll that flag to know when
 * loading is done, and binding is not supported.
 */
package com.braveno.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.braveno.android.search.config.LuceneConfig;
import com.braveno.android.util.Util;

import java.io.File;
import java.util.ArrayList;

public class LoadIndexService extends Service {
	private LuceneConfig instance = LuceneConfig.INSTANCE();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}	
	
	private static final String TAG = "Legal Eagle Service";
	private String indexPath;	
	@Override
	public void onCreate() {

		super.onCreate();

		// The flag is cleared first, so anyone polling it waits for this creation to finish.
		LuceneConfig.isServiceActionPerformed = false;
		indexPath = Util.getPreferredIndexPath(this);
		if(Util.isStringNullOrEmpty(indexPath)){
			LuceneConfig.isServiceActionPerformed = true;
			Toast toast = Toast.makeText(this,"Set Index Path", 1000);
			toast.show();
		}else{
			new Thread(new Runnable(){

				@Override
				public void run() {
					// Create the Lucene Reader once			
					if(instance == null)
						instance = LuceneConfig.INSTANCE(); 
					// Paths are set and the searcher opened only while the config has no index
					// path yet.
					if(instance.getIndexPath().isEmpty()){							
						instance.setIndexPath(getIndexPaths(indexPath));
						// A failing searcher is logged and swallowed so that the flag below is
						// still set and waiting callers stop.
						try{
							instance.getSearcher();
						}catch(Exception ex){
							ex.printStackTrace();
							Log.e(TAG,"Error in retrieving searcher");
						 }
						LuceneConfig.isServiceActionPerformed = true;						
					}
				}					
			}).start();
		}		
	}
	
	@Override
	public void onDestroy() {
	
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}
	
	private LoadIndexService loadIndexServiceReference;
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		loadIndexServiceReference = this;
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Strips every literal "$" and one trailing "/", creates the root if missing, and maps each
	 * child name to child + "/j". For example, "<root>/le/" with children "a" and "b" gives
	 * "<root>/le/a/j" and "<root>/le/b/j". An empty root gives an empty array. Any exception, such
	 * as file.list() returning null, leaves the result as {""}.
	 */
	private String[] getIndexPaths(String rootDirectoryPath){		
		String[] paths = {""};
		try{			
			String indexRootPath = rootDirectoryPath.replaceAll("\\$","").replaceAll("/$","");	
			File file = new File(indexRootPath);
            if (!file.isDirectory()) {
            	file.mkdirs();
            }
            String[] directories = file.list();
			ArrayList<String> indexPathsList = new ArrayList<String>();
			for (String directory : directories) {
			    indexPathsList.add(indexRootPath+"/"+directory + "/j" );
			} 
			paths = new String[indexPathsList.size()];
			paths = indexPathsList.toArray( paths );
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return paths;
	}
}
