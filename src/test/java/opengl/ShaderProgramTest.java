/*
 * Checks that ShaderProgram has a zero program handle before linking, and that link builds a
 * nonzero program from vertex source, fragment source and attribute bindings. The test also checks
 * that link then calls the onLinked hook, which a subclass can override.
 */
package opengl;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import gl.ShaderAttribute;

@RunWith(RobolectricTestRunner.class)
public class ShaderProgramTest {

	static class ColorProgram extends ShaderProgram {
		boolean linkedCalled;

		@Override
		public void onLinked() {
			linkedCalled = true;
		}
	}

	@Test
	public void linkCompilesBothShadersAndLinksTheProgram() {
		ColorProgram program = new ColorProgram();
		assertEquals(0, program.getProgram());
		// Each ShaderAttribute pairs an index with an attribute name in the vertex shader, here 0
		// with position and 1 with color.
		program.link("attribute vec4 position; attribute vec4 color; void main() { gl_Position = position; }",
				"void main() { gl_FragColor = vec4(1.0); }",
				new ShaderAttribute[] { new ShaderAttribute(0, "position"), new ShaderAttribute(1, "color") });
		assertNotEquals(0, program.getProgram());
		assertTrue(program.linkedCalled);
	}
}
