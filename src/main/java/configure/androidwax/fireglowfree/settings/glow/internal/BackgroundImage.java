/*
 * Draws a background picture as a textured grid mesh that fixed-function OpenGL lighting can
 * shade. The constructor crops and scales the source into an owned pixmap of desktop size, uploads
 * it into a power-of-two texture and builds a grid with lightQuality cells per side. The grid's
 * texture coordinates cover only the used part of that texture. setPixmap changes the pixmap only,
 * so reload must follow to refresh the texture, and createTextureMesh rebuilds the grid. draw
 * binds the texture, sets material values and renders with lighting switched on around the call
 * when enabled.
 */
package configure.androidwax.fireglowfree.settings.glow.internal;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Disposable;

public class BackgroundImage implements Disposable
{

	private Mesh mesh;
	private Texture texture;
	private Pixmap pixmap;
	private Vector2 textureSize;
	private Vector2 desktopSize;
	
	private boolean enableLightening = true;

	public BackgroundImage(Pixmap image, Vector2 desktopSize, int lightQuality)
	{
		// lightQuality defines the resolution of the mesh. More columns/rows means more vertices, i.e. more accuracy of light changes.

		this.desktopSize = desktopSize;

		pixmap = new Pixmap((int) this.desktopSize.x, (int) this.desktopSize.y, Pixmap.Format.RGB888);
		paintPixmapOnPixmap(image, pixmap);
		// The caller's image is consumed here; only the cropped copy is kept.
		image.dispose();

		Vector2 pixmapSize = new Vector2(pixmap.getWidth(), pixmap.getHeight());

		textureSize = toPot(pixmapSize);

		reload();

		mesh = createTextureMesh(lightQuality, lightQuality, pixmapSize, textureSize);
	}

	public void createTextureMesh(int lightQuality)
	{
		mesh.dispose();
		mesh = createTextureMesh(lightQuality, lightQuality, new Vector2(pixmap.getWidth(), pixmap.getHeight()),
				textureSize);
	}

	public void setEnableLightening(boolean enableLightening)
	{
		this.enableLightening = enableLightening;
	}

	public void setPixmap(Pixmap pixmap)
	{
		// The texture is not updated here; call reload afterwards to show the new picture.
		this.pixmap.setColor(Color.BLACK);
		this.pixmap.fill();
		paintPixmapOnPixmap(pixmap, this.pixmap);
	}

	public void reload()
	{
		// The previous texture is freed before it is replaced.
		if (texture != null)
			texture.dispose();
		texture = new Texture((int) textureSize.x, (int) textureSize.y, Pixmap.Format.RGB888);
		texture.draw(pixmap, 0, 0);
	}

	private static void paintPixmapOnPixmap(Pixmap src, Pixmap dest)
	{
		int srcx;
		int srcy;
		int srcWidth;
		int srcHeight;

		// Crops the centre of src to dest's aspect ratio and stretches it to fill dest. Example: a
		// 1000x500 source (ratio 2) into 480x800 (ratio 0.6) takes the else branch: height 500,
		// width floor(500*0.6)=300, x offset ceil(700/2)=350.
		float ratioSrc = (float) src.getWidth() / src.getHeight();
		float ratioDest = (float) dest.getWidth() / dest.getHeight();

		if (ratioSrc < ratioDest) // Scale by width, cut top/bottom
		{
			srcx = 0;
			srcWidth = src.getWidth();
			srcHeight = (int) Math.floor(srcWidth / ratioDest);
			srcy = (int) Math.ceil((src.getHeight() - srcHeight) / 2.f);
		}
		else
		// Scale by height, cut left/right
		{
			srcy = 0;
			srcHeight = src.getHeight();
			srcWidth = (int) Math.floor(srcHeight * ratioDest);
			srcx = (int) Math.ceil((src.getWidth() - srcWidth) / 2.f);
		}

		dest.drawPixmap(src, srcx, srcy, srcWidth, srcHeight, 0, 0, dest.getWidth(), dest.getHeight());
	}

	/**
	 * Find the first "power of two" texture size that is larger/equal to size
	 */
	public static Vector2 toPot(Vector2 size)
	{
		Vector2 ret = new Vector2(2, 2);
		// Each axis doubles on its own until both cover size; 480x800 gives 512x1024, and sizes of
		// 2 or less stay at 2.
		while (ret.x < size.x || ret.y < size.y)
		{
			if (ret.x < size.x)
				ret.x *= 2;
			if (ret.y < size.y)
				ret.y *= 2;
		}
		return ret;
	}

	private static Mesh createTextureMesh(int nX, int nY, Vector2 bgSize, Vector2 txSize)
	{
		/*
		 * Vertices: x, y, z, texU, texV
		 */
		float[] vertices = new float[(nX + 1) * (nY + 1) * 5];

		/*
		 * Two triangles per grid cell
		 */
		short[] indices = new short[(nX) * (nY) * 6];

		// Fraction of the texture the image fills, e.g. 480/512 = 0.9375, so texture coordinates
		// stop at the image edge instead of reaching the padded area.
		Vector2 mult = new Vector2(bgSize.x / txSize.x, bgSize.y / txSize.y);

		/*
		 * Create single vertices
		 */
		
		System.err.println("bgSize" + bgSize);
		System.err.println("txSize" + txSize);
		System.err.println("Mult" + mult);
		
		
		int j = 0; // vertex index
		int k = 0; // index index
		for (int y = 0; y < nY; y++)
		{
			for (int x = 0; x < nX; x++)
			{
				// Calculate real position of vertex
				vertices[j++] = (x * bgSize.x) / (nX - 1);
				vertices[j++] = (y * bgSize.y) / (nY - 1);
				vertices[j++] = 0.0f;

				// Calculate UV position of vertex
				vertices[j++] = (float) x / (nX - 1) * mult.x;
				// V runs opposite to y, so mesh row y=0 samples the bottom edge of the image.
				vertices[j++] = (1.0f - (float) y / (nY - 1)) * mult.y;

				// Each vertex outside the first row and column closes one cell with its neighbours
				// to the left and below, emitted as two triangles.
				if (!(x == 0 || y == 0))
				{
					indices[k++] = getIndex(x - 1, y - 1, nX);
					indices[k++] = getIndex(x - 1, y, nX);
					indices[k++] = getIndex(x, y - 1, nX);

					indices[k++] = getIndex(x - 1, y, nX);
					indices[k++] = getIndex(x, y, nX);
					indices[k++] = getIndex(x, y - 1, nX);
				}
			}
		}

		Mesh m = new Mesh(true, vertices.length, indices.length, new VertexAttribute(Usage.Position, 3,
				"a_position"), new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoords"));

		m.setVertices(vertices);
		m.setIndices(indices);

		return m;
	}

	public void draw()
	{
		GL10 gl = Gdx.graphics.getGL10();

		gl.glEnable(GL10.GL_BLEND);
		gl.glEnable(GL10.GL_TEXTURE_2D);

		if (enableLightening)
		{
			gl.glEnable(GL10.GL_LIGHTING);
		}

		texture.bind();

		float diffColor[] =
		{ 0, 0.1f, 0.9f, 1 };
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_AMBIENT_AND_DIFFUSE, diffColor, 0);
		float specular[] =
		{ 0.3f, 0.3f, 0.3f, 1 };
		gl.glMaterialfv(GL10.GL_FRONT_AND_BACK, GL10.GL_SPECULAR, specular, 0);
		gl.glMaterialf(GL10.GL_FRONT_AND_BACK, GL10.GL_SHININESS, 25);

		gl.glColor4f(1, 1, 1, 1);

		gl.glPushMatrix();
		// Shifts the mesh left by half the screen width; the push and pop keep the shift out of
		// later drawing.
		gl.glTranslatef(-Gdx.graphics.getWidth()/2, 0.0F, 0.0F);
		// Draw background
		mesh.render(GL10.GL_TRIANGLES);

		if (enableLightening)
		{
			gl.glDisable(GL10.GL_LIGHTING);
		}
		
		gl.glPopMatrix();
	}

	private static short getIndex(int x, int y, int nX)
	{
		// Row-major vertex index, e.g. x=2, y=1, nX=16 gives 18.
		return (short) (y * nX + x);
	}

	@Override
	public void dispose()
	{
		// Frees the mesh, pixmap and texture, all of which this object created.
		mesh.dispose();
		pixmap.dispose();
		texture.dispose();
	}
}
