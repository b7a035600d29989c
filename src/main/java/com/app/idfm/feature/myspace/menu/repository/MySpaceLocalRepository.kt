package com.app.idfm.feature.myspace.menu.repository

import android.content.res.Resources
import app.myspace.MySpaceGroupsResponse
import com.google.gson.Gson
import com.calberio.log.Timber
import java.nio.charset.Charset

/** Repository to access the my_space.json file in assets */
class MySpaceLocalRepository(private val resources: Resources) {

    /**
     * Returns null when the asset is missing, yields no bytes, or anything throws, including Gson
     * parse errors.
     */
    fun getMySpaceGroups(): MySpaceGroupsResponse? {
        try {
            val fileName = "my_space.json"
            //Retrieve the file list in the json asset folder
            resources.assets.list("json")?.also {
                //Check to see if the file exists
                if (it.contains(fileName)) {
                    //Open the file input stream, and return the result of the lambda
                    return resources.assets.open("json/$fileName").use { inputStream ->
                        val json = ByteArray(inputStream.available()).run {
                            // The buffer is sized from available() and filled by one read; an
                            // empty file reads 0 bytes and takes the null branch.
                            if (inputStream.read(this) > 0) {
                                //Convert the ByteArray to a string
                                val str = String(this, Charset.forName("UTF-8"))
                                //Convert the string to the object defined in the file
                                Gson().fromJson(str, MySpaceGroupsResponse::class.java)
                            } else {
                                Timber.i("Could not load json assets json/$fileName: couldn't read.")
                                // This returns from getMySpaceGroups itself, not just the lambda.
                                return null
                            }
                        }
                        json
                    }
                }
            }
            Timber.i("Could not load json asset json/$fileName: not in folder.")
        } catch (t: Throwable) {
            Timber.w(t)
        }
        return null
    }
}
