/*
 * Returns the market_app.db database from AssetsDatabaseManager, first initialising that manager
 * with the given application.
 */
package com.example.marketsynergy.release_demand.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

public class DBManager {

	public static SQLiteDatabase getdb(Application mApplication)
	{
		AssetsDatabaseManager.initManager(mApplication); 
		AssetsDatabaseManager mg = AssetsDatabaseManager.getManager(); //获取管理对象，因为数据库需要通过管理对象才能够获取
		//通过管理对象获取数据库
		SQLiteDatabase db = mg.getDatabase("market_app.db");
		return db;
	}

}
