/*
 * Response holding a single checksum as a float, which is 0.0 until set.
 */
package whiteboard.message.response;

public class ResponseCheckSumDrawing {
    public static String className = "ResponseCheckSum";
    private float CheckSum;

    public float getCheckSum() {
        return CheckSum;
    }

    public void setCheckSum(float checkSum) {
        this.CheckSum = checkSum;
    }

}
