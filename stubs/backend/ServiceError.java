package backend;

/**
 * Stand-in part: an error answer of the backend stand-in, thrown by an endpoint. On a broker path
 * it becomes a 200 reply whose "errors" list holds {name, code, message}; on any other path it
 * becomes the HTTP status with {"errorCode": name, "message": message}.
 */
public class ServiceError extends Exception {

    private final String name;
    private final int code;
    private final int status;

    private ServiceError(String name, int code, int status, String message) {
        super(message);
        this.name = name;
        this.code = code;
        this.status = status;
    }

    /**
     * A broker service error, e.g. ("UserServiceError", 7, "Device blocked").
     */
    public static ServiceError broker(String name, int code, String message) {
        return new ServiceError(name, code, 400, message);
    }

    /**
     * An HTTP error answer of a plain (non-broker) endpoint.
     */
    public static ServiceError http(int status, String errorCode, String message) {
        return new ServiceError(errorCode, status, status, message);
    }

    /**
     * A request the stand-in cannot act on (missing or malformed fields, unknown records).
     */
    public static ServiceError invalid(String message) {
        return new ServiceError("RequestError", 400, 400, message);
    }

    public String getName() {
        return name;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }
}
