// A stand-in image maker, used by the tests and the start command: solid-colour PNGs.
package stub;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import javax.imageio.ImageIO;

public class Placeholder {
    // 32x32 PNG in one opaque colour derived from the path's hash
    static byte[] png(String path) {
        int h = path.hashCode() * 0x9E3779B9;
        int rgb = Color.HSBtoRGB((h >>> 8) / 16777216f, 0.8f, 0.9f);
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++)
            for (int x = 0; x < 32; x++) img.setRGB(x, y, rgb);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
