/*
 * Loads a TrueType font from the classpath into native memory, precomputes kerning for printable
 * ASCII and bakes one OpenGL glyph-atlas texture per Face. The atlases start empty, so resize must
 * run before width, fit or draw, and it rebuilds them only when the layout scale changes. width
 * and fit measure text with the same advance, spacing and kerning arithmetic that draw uses to
 * place textured quads, so measured and drawn widths agree. close releases the textures and the
 * native font memory, and later calls do nothing.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import net.minecraftforge.fml.earlydisplay.ElementShader;
import net.minecraftforge.fml.earlydisplay.RenderElement;
import net.minecraftforge.fml.earlydisplay.SimpleBufferBuilder;

import org.lwjgl.opengl.GL32C;
import org.lwjgl.stb.STBTTFontinfo;
import org.lwjgl.stb.STBTTPackContext;
import org.lwjgl.stb.STBTTPackedchar;
import org.lwjgl.stb.STBTruetype;
import org.lwjgl.system.MemoryUtil;

final class DmcFont implements AutoCloseable {
	static final String RESOURCE = "/assets/invincible_dmc/font/dmc_font_arc_hud.ttf";

	/**
	 * Glyphs cover codes 32 through 126 (95 characters), and any other character is drawn and
	 * measured as '?'.
	 */
	private static final int FIRST = 32;
	private static final int COUNT = 95;
	/**
	 * Atlas uploads and draws bind on this unit, saving and restoring the active unit and the 2D
	 * binding around the work.
	 */
	private static final int TEXTURE_UNIT = 7;

	enum Face {
		CAPTION,
		BODY,
		TITLE
	}

	private record Glyph(float x0, float y0, float x1, float y1, float u0, float v0, float u1, float v1,
			float advance) {
	}

	private final ByteBuffer data;
	private final STBTTFontinfo info;
	private final Atlas[] atlases = new Atlas[Face.values().length];
	// Kerning advances in font units, indexed by [left * COUNT + right]
	private final int[] kerning = new int[COUNT * COUNT];
	/**
	 * Starting at -1 makes the first resize build atlases for any scale except -1 itself.
	 */
	private float layoutScale = -1F;
	private boolean closed;

	DmcFont() throws IOException {
		byte[] fontBytes;
		try (InputStream stream = DmcFont.class.getResourceAsStream(RESOURCE)) {
			if (stream == null)
				throw new IOException("Missing DMC font: " + RESOURCE);
			fontBytes = stream.readAllBytes();
		}
		// The buffer stays allocated until close because every Atlas packs glyphs from it.
		data = MemoryUtil.memAlloc(fontBytes.length);
		data.put(fontBytes).flip();
		info = STBTTFontinfo.malloc();
		if (!STBTruetype.stbtt_InitFont(info, data)) {
			info.free();
			MemoryUtil.memFree(data);
			throw new IOException("Invalid DMC font: " + RESOURCE);
		}
		// 95 × 95 = 9025 pairs in unscaled font units; each atlas multiplies them by its own
		// fontScale.
		for (int left = 0; left < COUNT; left++) {
			for (int right = 0; right < COUNT; right++) {
				kerning[left * COUNT + right] = STBTruetype.stbtt_GetCodepointKernAdvance(info, left + FIRST,
						right + FIRST);
			}
		}
	}

	void resize(float layoutScale) {
		if (Float.compare(this.layoutScale, layoutScale) == 0)
			return;
		// Scale 0.5 gives sizes 18, 21 and 26 px; scale 2 gives 36, 46 and 104 px, so only TITLE
		// can shrink below its base size.
		float[] sizes = {
				Math.max(18F, 18F * layoutScale), // CAPTION
				Math.max(21F, 23F * layoutScale), /* BODY */
				52F * layoutScale, /* TITLE */
		};
		// New atlases are built before the old ones are closed, so a failure closes the partial
		// set and leaves the current atlases usable.
		Atlas[] rebuilt = new Atlas[atlases.length];
		try {
			for (int i = 0; i < rebuilt.length; i++)
				rebuilt[i] = new Atlas(sizes[i]);
		} catch (RuntimeException | Error error) {
			for (Atlas atlas : rebuilt)
				if (atlas != null)
					atlas.close();
			throw error;
		}
		for (int i = 0; i < atlases.length; i++) {
			if (atlases[i] != null)
				atlases[i].close();
			atlases[i] = rebuilt[i];
		}
		this.layoutScale = layoutScale;
	}

	/**
	 * Adds each glyph's advance, plus spacing and kerning only between neighbours, so there is no
	 * trailing gap; an empty string measures 0.
	 */
	float width(Face face, String text, float letterSpacing) {
		Atlas atlas = atlases[face.ordinal()];
		float width = 0F;
		for (int index = 0; index < text.length(); index++) {
			int glyphIndex = index(text.charAt(index));
			Glyph glyph = atlas.glyphs[glyphIndex];
			width += glyph.advance;
			if (index + 1 < text.length()) {
				width += letterSpacing
						+ kerning[glyphIndex * COUNT + index(text.charAt(index + 1))] * atlas.fontScale;
			}
		}
		return width;
	}

	/**
	 * Drops one character at a time and measures again with "..." appended, so each step costs a
	 * full width pass; if even "..." alone is too wide the result is empty.
	 */
	String fit(Face face, String text, float letterSpacing, float maxWidth) {
		if (width(face, text, letterSpacing) <= maxWidth)
			return text;
		int length = text.length();
		while (length > 0 && width(face, text.substring(0, length) + "...", letterSpacing) > maxWidth) {
			length--;
		}
		return length == 0 ? "" : text.substring(0, length) + "...";
	}

	void draw(SimpleBufferBuilder buffer, RenderElement.DisplayContext context, Face face, String text, float x,
			float baseline, float letterSpacing, int topArgb, int bottomArgb) {
		if (text.isEmpty())
			return;
		Atlas atlas = atlases[face.ordinal()];
		// The active unit is read before it is switched, so the finally block can put both it and
		// the old binding back.
		int activeTexture = GL32C.glGetInteger(GL32C.GL_ACTIVE_TEXTURE);
		GL32C.glActiveTexture(GL32C.GL_TEXTURE0 + TEXTURE_UNIT);
		int previousTexture = GL32C.glGetInteger(GL32C.GL_TEXTURE_BINDING_2D);
		try {
			GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, atlas.texture);
			context.elementShader().updateTextureUniform(TEXTURE_UNIT);
			context.elementShader().updateRenderTypeUniform(ElementShader.RenderType.FONT);
			buffer.begin(SimpleBufferBuilder.Format.POS_TEX_COLOR, SimpleBufferBuilder.Mode.QUADS);
			for (int index = 0; index < text.length(); index++) {
				int glyphIndex = index(text.charAt(index));
				Glyph glyph = atlas.glyphs[glyphIndex];
				// The pen position is rounded to whole pixels and the glyph offsets are added to
				// it; offsets are relative to the baseline.
				float x0 = Math.round(x) + glyph.x0, y0 = Math.round(baseline) + glyph.y0;
				float x1 = Math.round(x) + glyph.x1, y1 = Math.round(baseline) + glyph.y1;
				// Both top vertices take topArgb and both bottom ones take bottomArgb, which gives
				// each glyph a vertical gradient.
				vertex(buffer, x0, y0, glyph.u0, glyph.v0, topArgb);
				vertex(buffer, x1, y0, glyph.u1, glyph.v0, topArgb);
				vertex(buffer, x0, y1, glyph.u0, glyph.v1, bottomArgb);
				vertex(buffer, x1, y1, glyph.u1, glyph.v1, bottomArgb);
				x += glyph.advance;
				if (index + 1 < text.length()) {
					x += letterSpacing
							+ kerning[glyphIndex * COUNT + index(text.charAt(index + 1))] * atlas.fontScale;
				}
			}
			buffer.draw();
		} finally {
			GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, previousTexture);
			GL32C.glActiveTexture(activeTexture);
		}
	}

	private static int index(char character) {
		// For example 'A' (65) maps to 33, while '\n' or any non-ASCII character maps to 31, the
		// slot of '?'.
		return character >= FIRST && character < FIRST + COUNT ? character - FIRST : '?' - FIRST;
	}

	private static void vertex(SimpleBufferBuilder buffer, float x, float y, float u, float v, int color) {
		buffer.pos(x, y).tex(u, v).colour(StartupTheme.packedColor(color)).endVertex();
	}

	@Override
	public void close() {
		if (closed)
			return;
		// The flag is set before anything is freed, so a second call returns without freeing the
		// native memory twice.
		closed = true;
		for (Atlas atlas : atlases)
			if (atlas != null)
				atlas.close();
		info.free();
		MemoryUtil.memFree(data);
	}

	private final class Atlas implements AutoCloseable {

		final Glyph[] glyphs = new Glyph[COUNT];
		final float fontScale;
		int texture;

		Atlas(float pixels) {
			fontScale = STBTruetype.stbtt_ScaleForPixelHeight(info, pixels);
			// Smaller sizes get 3× oversampling and 48 px or more gets 2×. At 18 px, 18·3·7 = 378
			// fits in 512; at 104 px, 104·2·7 = 1456 doubles the size to 2048.
			int oversample = pixels < 48F ? 3 : 2;
			int size = 512;
			while (size < pixels * oversample * 7F)
				size *= 2;
			ByteBuffer bitmap = MemoryUtil.memCalloc(size * size);
			int activeTexture = GL32C.glGetInteger(GL32C.GL_ACTIVE_TEXTURE);
			GL32C.glActiveTexture(GL32C.GL_TEXTURE0 + TEXTURE_UNIT);
			int previousTexture = GL32C.glGetInteger(GL32C.GL_TEXTURE_BINDING_2D);
			int unpackAlignment = GL32C.glGetInteger(GL32C.GL_UNPACK_ALIGNMENT);
			try (STBTTPackedchar.Buffer chars = STBTTPackedchar.malloc(COUNT);
					STBTTPackContext pack = STBTTPackContext.malloc()) {
				// Stride 0 means rows are tightly packed, and padding 1 leaves a one-pixel gap
				// between glyphs.
				if (!STBTruetype.stbtt_PackBegin(pack, bitmap, size, size, 0, 1))
					throw new IllegalStateException("Cannot allocate DMC glyph atlas");
				try {
					STBTruetype.stbtt_PackSetOversampling(pack, oversample, oversample);
					if (!STBTruetype.stbtt_PackFontRange(pack, data, 0, pixels, FIRST, chars)) {
						throw new IllegalStateException(
								"DMC glyph atlas is too small at " + pixels + "px");
					}
				} finally {
					STBTruetype.stbtt_PackEnd(pack);
				}
				for (int index = 0; index < COUNT; index++) {
					STBTTPackedchar character = chars.get(index);
					// The quad corners are pixel offsets from the pen, and the atlas pixel bounds
					// are divided by size to give 0..1 texture coordinates.
					glyphs[index] = new Glyph(character.xoff(), character.yoff(), character.xoff2(), character.yoff2(),
							(float) character.x0() / size, (float) character.y0() / size,
							(float) character.x1() / size, (float) character.y1() / size, character.xadvance());
				}
				texture = GL32C.glGenTextures();
				GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, texture);
				// Each texel is one byte in a single red channel; the previous alignment is
				// restored in finally.
				GL32C.glPixelStorei(GL32C.GL_UNPACK_ALIGNMENT, 1);
				GL32C.glTexImage2D(GL32C.GL_TEXTURE_2D, 0, GL32C.GL_R8, size, size, 0, GL32C.GL_RED, GL32C.GL_UNSIGNED_BYTE, bitmap);
				GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MIN_FILTER, GL32C.GL_LINEAR);
				GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_MAG_FILTER, GL32C.GL_LINEAR);
				GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_WRAP_S, GL32C.GL_CLAMP_TO_EDGE);
				GL32C.glTexParameteri(GL32C.GL_TEXTURE_2D, GL32C.GL_TEXTURE_WRAP_T, GL32C.GL_CLAMP_TO_EDGE);
			} catch (RuntimeException | Error error) {
				// Deletes the texture if it was already generated, so a failed build does not leak
				// it.
				close();
				throw error;
			} finally {
				// Runs on success and on failure, which is fine because glTexImage2D has already
				// copied the bitmap.
				MemoryUtil.memFree(bitmap);
				GL32C.glPixelStorei(GL32C.GL_UNPACK_ALIGNMENT, unpackAlignment);
				GL32C.glBindTexture(GL32C.GL_TEXTURE_2D, previousTexture);
				GL32C.glActiveTexture(activeTexture);
			}
		}

		@Override
		public void close() {
			// 0 marks "no texture", so repeated close calls are harmless.
			if (texture != 0)
				GL32C.glDeleteTextures(texture);
			texture = 0;
		}
	}
}
