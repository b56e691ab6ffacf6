package unnamed;

/**
 * 短值
 */
public final class ShortValue implements Cloneable {
    
    /**
     * int 转换成 byte[]，取低两字节
     * 
     * @param i
     *            整数
     * @return byte[] 字节数组
     */
    public static byte[] intToBytes(int i) {
        // Low byte first: 0x1234 gives {0x34, 0x12}. Bits above 16 are dropped.
        byte b[] = new byte[2];
        b[0] = (byte) (i & 0xFF);
        b[1] = (byte) ((i & 0xFF00) >> 8);
        return b;
    }
    
    /**
     * 字节数组转换成short数值
     * 
     * @param b
     *            字节数组
     * @param off
     *            操作开始的偏移量
     * @return short 返回的数值
     */
    public static int bytesToShort(byte[] b, int off) {
        // Needs off + 1 to lie within b. The result is unsigned: {0xFF, 0xFF} gives 65535, not -1.
        int i = (b[off + 1] << 8 & 0xff00) + (b[off + 0] & 0xff);
        return i;
    }
    
    public int value;
    
    /**
     * 构造方法
     * 
     * @param value
     *            值
     */
    public ShortValue(int value) {
        super();
        // Any int is accepted, but toBytes keeps only 16 bits, so 70000 round-trips as 4464.
        this.value = value;
    }
    
    /**
     * 构造方法
     * 
     * @param bytes
     *            字节数组, value是bytes的<code>offset</code>处开始的2字节
     * @param offset
     *            value第一个字节从byte[]的offset开始
     */
    public ShortValue(byte[] bytes, int offset) {
        super();
        this.value = bytesToShort(bytes, offset);
    }
    
    /**
     * 转化为字节数组
     * 
     * @return 值的字节数组形式
     */
    public byte[] toBytes() {
        byte b[] = new byte[2];
        b[0] = (byte) (value & 0xFF);
        b[1] = (byte) ((value & 0xFF00) >> 8);
        return b;
    }
    
    public int getValue() {
        return value;
    }
    
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof ShortValue)) {
            return false;
        }
        return this.value == ((ShortValue) obj).getValue();
    }
    
    @Override
    public int hashCode() {
        // Equal values give equal hashes, matching equals.
        return value;
    }
}
