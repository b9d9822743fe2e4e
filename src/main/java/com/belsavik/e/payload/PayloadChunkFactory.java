package com.belsavik.e.payload;

public class PayloadChunkFactory {

    
    public static PayloadChunk convert(final int id, Object value, final boolean encrypted) {
        
        if (value != null) {
            
            if (value instanceof java.math.BigDecimal) {
                
                final java.math.BigDecimal d = (java.math.BigDecimal) value;
                final long unscaled = d.scaleByPowerOfTen(d.scale()).longValue();
                return PayloadChunk.fromLong(id, unscaled);
                
            } else if (value instanceof java.lang.Number) {
                
                return PayloadChunk.fromLong(id, ((java.lang.Number) value).longValue());
                
            } else if (value instanceof byte[]){
                
                return PayloadChunk.fromBytes(id, (byte[]) value);
                
            } else if (value instanceof java.lang.String) {
                
                return PayloadChunk.fromString(id, (String) value);
                
            } else if (value instanceof java.lang.Boolean) {
                
                return PayloadChunk.fromBoolean(id, ((Boolean) value).booleanValue());
                
            } else if (value instanceof java.util.Date) {
                
                return PayloadChunk.fromDate(id, (java.util.Date) value);
                
            } else {
                
                if (encrypted) {
                    log("no converter found for object type " + value.getClass() + ", ID: " + id + ", using toString() method");
                }

                // Unknown data type: Use the object's toString() method to fill in the contents...
                return PayloadChunk.fromString(id, value.toString());
                
            }
        }
        
        // value was null; no chunk
        return null;
    }	
	
    private static String className() {
        return PayloadChunkFactory.class.getSimpleName();
    }
    
    private static void log(final String msg) {
        System.out.println(className() + ": " + msg);
    }
}
