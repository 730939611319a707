/*
 * A vertex shader attribute that ShaderUtils.linkProgram binds: its location and its name.
 */
package gl;

public class ShaderAttribute {
    public final int location;
    public final String name;

    public ShaderAttribute(int location, String name) {
        this.location = location;
        this.name = name;
    }
}
