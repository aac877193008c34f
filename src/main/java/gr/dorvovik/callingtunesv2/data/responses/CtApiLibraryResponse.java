/*
 * Answer of both library and librarySet, wrapping one library data object.
 */
package gr.dorvovik.callingtunesv2.data.responses;

public class CtApiLibraryResponse extends CtBaseResponse {
    public CtApiLibraryData data;
}
