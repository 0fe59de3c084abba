/*
 * Part of the stand-in for the platform's rider web service: draws the picture code as a PNG with
 * its own 5x7 glyphs, so that no font has to be installed on a headless JVM.
 */
package riderserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

class CodePicture {
	/** The characters a code is made of: no 0/O or 1/I, which read alike. */
	static final String CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";
	/** Seven rows of five bits for each of CHARS, each row stored as (char) ('0' + bits). */
	private static final String GLYPHS = ">A1248OO2421A>26:BO22O@N11A>68@NAA>O124888>AA>AA>>AA?12<>AAOAAANAANAAN>A@@@A>LBAAABLO@@N@@OO@@N@@@>A@GAA?AAAOAAA72222B<ABDHDBA@@@@@@OAKEEAAAAAIECAANAAN@@@>AAAEB=NAANDBA?@@>11NO444444AAAAAA>AAAAA:4AAAEEE:AA:4:AAAAA:444O1248@O";
	private static final int SCALE = 4;

	static {
		if (System.getProperty("java.awt.headless") == null) {
			System.setProperty("java.awt.headless", "true");
		}
	}

	static String newCode(Random random) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 4; i++) {
			code.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return code.toString();
	}

	static byte[] png(String code, Random random) throws IOException {
		BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0xF2F5FA));
		g.fillRect(0, 0, 100, 40);
		for (int i = 0; i < 5; i++) {
			g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
			g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
		}
		for (int i = 0; i < code.length(); i++) {
			int glyph = CHARS.indexOf(code.charAt(i));
			int left = 6 + i * 23 + random.nextInt(3);
			int top = 3 + random.nextInt(7);
			g.setColor(new Color(random.nextInt(120), random.nextInt(120), 60 + random.nextInt(120)));
			for (int row = 0; row < 7; row++) {
				int bits = GLYPHS.charAt(glyph * 7 + row) - '0';
				for (int col = 0; col < 5; col++) {
					if ((bits & (16 >> col)) != 0) {
						g.fillRect(left + col * SCALE, top + row * SCALE, SCALE, SCALE);
					}
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
