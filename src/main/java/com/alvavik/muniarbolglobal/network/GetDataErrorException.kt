/*
 * Throwable carrying a message for a failure while fetching data.
 */
package com.alvavik.muniarbolglobal.network

class GetDataErrorException(message: String) : Throwable(message)
