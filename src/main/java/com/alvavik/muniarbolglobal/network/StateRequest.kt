/*
 * Three phases a request can be in: loading, success or error.
 */
package com.alvavik.muniarbolglobal.network

enum class StateRequest { LOADING, SUCCESS, ERROR }
