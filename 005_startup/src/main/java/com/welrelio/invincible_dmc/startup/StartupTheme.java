/*
 * Draws a themed loading screen as a Forge early-display render step: a video or gradient
 * backdrop, a progress bar, title text, and a status label with a version footer, all scaled from
 * a 1280x720 layout. Each frame, render does one of three things: it yields to an external player,
 * rebuilds the video after such a pause, or calls draw. Draw reads a LoadingSnapshot from the
 * supplied source. The first runtime or linkage error sets failed permanently, and from then on
 * the Forge fallback elements draw instead. This class owns the video and font and releases both
 * in close.
 */
package com.welrelio.invincible_dmc.startup;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraftforge.fml.earlydisplay.ElementShader;
import net.minecraftforge.fml.earlydisplay.RenderElement;
import net.minecraftforge.fml.earlydisplay.SimpleBufferBuilder;

import org.lwjgl.glfw.GLFW;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

final class StartupTheme implements AutoCloseable {
    private static final Logger LOGGER=LoggerFactory.getLogger("invincible_dmc/startup");
    private static final int ICE=0xFFB4EAF4,WHITE=0xFFF1F6F8,MUTED=0xFFACC0CB,MAX_LABEL_LENGTH=52;
    private final DmcFont font=new DmcFont();private DmcVideo video;private final boolean independent;private final Supplier<LoadingSnapshot>progressSource;private volatile StartupPlayerProcess externalPlayer;private boolean videoSuspended;private final String version;private final List<RenderElement>fallback;private final long startedAt=System.nanoTime();private volatile boolean failed;private boolean earlyVsync=true;

    StartupTheme(String minecraftVersion,String forgeVersion,List<RenderElement>fallback)throws IOException{this(minecraftVersion,forgeVersion,fallback,LoadingSnapshot::capture);}
    StartupTheme(String minecraftVersion,String forgeVersion,List<RenderElement>fallback,Supplier<LoadingSnapshot>progressSource)throws IOException{this(minecraftVersion,forgeVersion,fallback,progressSource,false);}
    /**
     * If the video cannot be built, the font created by its initializer is closed before the error
     * propagates, since no instance will exist to close it later.
     */
    StartupTheme(String minecraftVersion,String forgeVersion,List<RenderElement>fallback,Supplier<LoadingSnapshot>progressSource,boolean independent)throws IOException{this.independent=independent;try{video=new DmcVideo(independent);}catch(Throwable t){font.close();throw t;}version="MC "+minecraftVersion+"  /  FORGE "+forgeVersion;this.fallback=fallback;this.progressSource=progressSource;}
    boolean failed(){return failed;}
    DmcVideo video(){return video;}
    void handedOff(){earlyVsync=false;video.handedOff();}
    void useExternalPlayer(StartupPlayerProcess player){externalPlayer=player;}

    void render(SimpleBufferBuilder buffer,RenderElement.DisplayContext context,int frame){
        if(!failed){try{
            if(externalPlayer!=null&&externalPlayer.isPresenting()){
                // The video is closed once when external presentation starts. videoSuspended keeps
                // later frames from closing it again and marks that it must be rebuilt.
                if(!videoSuspended){video.close();videoSuspended=true;}
                return;
            }
            // Once the external player stops presenting, a fresh video replaces the closed one
            // before drawing resumes.
            if(videoSuspended){video=new DmcVideo(independent);videoSuspended=false;}
            // The swap interval is set to zero only on the first drawn frame, and never after
            // handedOff clears the flag.
            if(earlyVsync){GLFW.glfwSwapInterval(0);earlyVsync=false;}
            draw(buffer,context);return;
        }catch(RuntimeException|LinkageError e){failed=true;video.close();LOGGER.error("DMC loading-screen rendering failed; continuing with Forge's loading screen",e);}}
        // Failed is never reset, so after an error every later call skips straight to this loop.
        for(RenderElement element:fallback)element.render(context,frame);
    }

    private void draw(SimpleBufferBuilder b,RenderElement.DisplayContext context){
        // The scale keeps the 1280x720 design aspect. A 1920x1080 screen gives s=1.5, while
        // 1920x720 gives s=1.0 because the height limits it.
        float w=context.scaledWidth(),h=context.scaledHeight(),s=Math.min(w/1280f,h/720f);font.resize(s);
        float inset=Math.max(24,52*s),left=inset,right=w-inset,barW=right-left;LoadingSnapshot progress=progressSource.get();float completion=boundedProgress(progress.progress());boolean determinate=progress.determinate();float time=(System.nanoTime()-startedAt)/1e9f;
        boolean picture=video.draw(b,context,w,h);context.elementShader().updateRenderTypeUniform(ElementShader.RenderType.BAR);
        b.begin(SimpleBufferBuilder.Format.POS_TEX_COLOR,SimpleBufferBuilder.Mode.QUADS);
        // Without a video frame, a full-screen gradient is the backdrop. Two translucent bands
        // then darken the bottom 260 design units behind the text.
        if(!picture)gradient(b,0,0,w,h,0xFF122330,0xFF050A12);gradient(b,0,h-260*s,w,h-118*s,0x00060B14,0x98060B14);gradient(b,0,h-118*s,w,h,0x98060B14,0xF0060B14);
        float barY=h-44*s,thickness=Math.max(2,2*s);rect(b,left,barY,right,barY+thickness,0x605D8092);
        // Indeterminate mode slides a segment 20% wide whose start swings between 0 and 0.8 with a
        // sine of time, so it never leaves the bar. A short white cap marks the leading edge, and
        // the quads are flushed before any text is drawn.
        float from=determinate?0:(float)((Math.sin(time*1.1)+1)*.4),to=determinate?completion:from+.2f;if(to>from){rect(b,left+from*barW,barY,left+to*barW,barY+thickness,ICE);rect(b,left+to*barW-Math.max(2,3*s),barY-s,left+to*barW,barY+thickness+s,WHITE);}b.draw();
        text(b,context,DmcFont.Face.CAPTION,"INVINCIBLE",left,h-163*s,3*s,ICE);font.draw(b,context,DmcFont.Face.TITLE,"DEVIL MINECRAFT",left-s,h-109*s,s,WHITE,0xFFC0D7E2);
        // The label is trimmed to leave room for the value plus a 32s gap. At 0.457 completion the
        // value reads 45%, because the int cast truncates.
        String label=safeLabel(progress.label()).toUpperCase(Locale.ROOT),value=determinate?(int)(completion*100)+"%":"LOADING";label=font.fit(DmcFont.Face.BODY,label,s,barW-font.width(DmcFont.Face.BODY,value,s)-32*s);text(b,context,DmcFont.Face.BODY,label,left,h-64*s,s,WHITE);rightText(b,context,DmcFont.Face.BODY,value,right,h-64*s,s,ICE);
        String secondary=safeLabel(progress.detail()).toUpperCase(Locale.ROOT);float footerSpace=barW-font.width(DmcFont.Face.CAPTION,version,.3f*s)-32*s;text(b,context,DmcFont.Face.CAPTION,font.fit(DmcFont.Face.CAPTION,secondary,.5f*s,footerSpace),left,h-17*s,.5f*s,MUTED);rightText(b,context,DmcFont.Face.CAPTION,version,right,h-17*s,.3f*s,MUTED);
    }
    private void text(SimpleBufferBuilder b,RenderElement.DisplayContext ctx,DmcFont.Face face,String text,float x,float baseline,float tracking,int color){font.draw(b,ctx,face,text,x,baseline,tracking,color,color);}
    private void rightText(SimpleBufferBuilder b,RenderElement.DisplayContext ctx,DmcFont.Face face,String text,float right,float baseline,float tracking,int color){text(b,ctx,face,text,right-font.width(face,text,tracking),baseline,tracking,color);}
    /**
     * Non-finite input such as NaN becomes 0, and other values clamp to 0..1, so 1.3 gives 1.
     */
    static float boundedProgress(float progress){return Float.isFinite(progress)?Math.max(0f,Math.min(1f,progress)):0f;}
    /**
     * A 60-character label keeps its first 49 characters plus three dots, 52 in total. Characters
     * outside printable ASCII become spaces.
     */
    static String safeLabel(String label){if(label==null||label.isBlank())return"Loading";boolean truncated=label.length()>MAX_LABEL_LENGTH;int length=truncated?MAX_LABEL_LENGTH-3:label.length();StringBuilder result=new StringBuilder(MAX_LABEL_LENGTH);for(int i=0;i<length;i++){char character=label.charAt(i);result.append(character>=' '&&character<='~'?character:' ');}if(truncated)result.append("...");return result.toString();}
    // Swaps the red and blue channels of an ARGB colour
    static int packedColor(int argb){return(argb&0xFF00FF00)|((argb&0xFF)<<16)|((argb>>>16)&0xFF);}
    private static void rect(SimpleBufferBuilder b,float x0,float y0,float x1,float y1,int color){gradient(b,x0,y0,x1,y1,color,color);}
    /**
     * Vertices go top-left, top-right, bottom-left, bottom-right, with the top colour on the upper
     * pair and the bottom colour on the lower pair.
     */
    private static void gradient(SimpleBufferBuilder b,float x0,float y0,float x1,float y1,int top,int bottom){vertex(b,x0,y0,top);vertex(b,x1,y0,top);vertex(b,x0,y1,bottom);vertex(b,x1,y1,bottom);}
    private static void vertex(SimpleBufferBuilder b,float x,float y,int color){b.pos(x,y).tex(0,0).colour(packedColor(color)).endVertex();}
    /**
     * The font is closed even if closing the video throws.
     */
    @Override public void close(){try{video.close();}finally{font.close();}}
}
