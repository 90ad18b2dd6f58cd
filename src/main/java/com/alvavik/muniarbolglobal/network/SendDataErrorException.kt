/*
 * Throwable carrying a message for a failure while sending data.
 */
package com.alvavik.muniarbolglobal.network

class SendDataErrorException(message: String) : Throwable(message)
