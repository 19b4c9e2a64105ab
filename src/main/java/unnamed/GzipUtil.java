/*
 * Static helpers that gzip-compress and decompress whole byte arrays in memory, plus the encoding
 * name "gzip" to label such data.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

final class GzipUtil {
   public static byte[] compress(byte[] data) throws IOException {
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      GZIPOutputStream gzipOutput = null;

      byte[] compressed;
      try {
         gzipOutput = new GZIPOutputStream(output);
         gzipOutput.write(data);
         // The gzip stream is closed before the buffer is read because closing writes the
         // remaining deflated data and the trailer; the repeated closes in finally have no further
         // effect.
         gzipOutput.close();
         output.close();
         compressed = output.toByteArray();
      } finally {
         gzipOutput.close();
         output.close();
      }

      return compressed;
   }

   public static byte[] decompress(byte[] data) throws IOException {
      ByteArrayInputStream input = new ByteArrayInputStream(data);
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      GZIPInputStream gzipInput = null;

      try {
         gzipInput = new GZIPInputStream(input);
         byte[] buffer = new byte[512];

         while(true) {
            // Each pass reads up to 512 bytes. A return of -1 marks the end of the gzip data, and
            // a return of 0 writes nothing and loops again.
            int read = gzipInput.read(buffer);
            if(read > 0) {
               output.write(buffer, 0, read);
            }

            if(read < 0) {
               byte[] decompressed = output.toByteArray();
               return decompressed;
            }
         }
      } finally {
         if(gzipInput != null) {
            gzipInput.close();
         }
         output.close();
      }
   }

   public static String getEncodingName() {
      return "gzip";
   }
}
