/*
 * Body of quickSearch; its property names become the JSON keys.
 */
package gr.dorvovik.callingtunesv2.data.requests

class CtSearchRequest(val searchTerm: String, val needData: Boolean, val token: String?)
