package gr.dorvovik.callingtunesv2.data.responses;

/** An answer that carries no data, only that the call went through. */
public class CtApiBaseDataResponse extends CtBaseResponse {
    public String message;
}
