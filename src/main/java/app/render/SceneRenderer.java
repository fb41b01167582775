/*
 * Streams a 3D scene in horizontal lines keyed by integer world y around the camera, then draws it
 * each frame. renderFrame runs a fixed order of steps. It resets on a level change, places light
 * and camera, and drops lines that left the visible window. It then builds lines that entered it,
 * updates, and draws the batches and the subclass scene. ModelBatch objects register themselves on
 * construction and hold their sprites per line in three SparseArrays. Transparent sprites also go
 * into the shared allTransparent map, so they can be drawn together in line order after all opaque
 * batches.
 */
package app.render;

import android.opengl.GLES20;
import android.util.SparseArray;

import app.render.ShaderComposer.ShaderProgram;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

public abstract class SceneRenderer {

    /**
     * Compared by reference each frame with the activity's current level; any change clears every
     * batch and rebuilds all lines.
     */
    public GameLevel levelToDraw;
    public ShaderProgram programForTransparent;
    public long frameTimeMs;
    public int frame;

    public float girlX, girlY, girlZ;
    /**
     * Line window [startDraw, endDraw] built in the previous frame; 0 and -1 make an empty range.
     */
    public int startDraw = 0, endDraw = -1;

    public Random random = new Random();
    public GameRenderer myRenderer;
    public abstract void newLevelCreated();
    public abstract void createAll();

    /**
     * Transparent sprites of every batch, keyed by line y; SparseArray keeps keys ascending, which
     * drawSameModels relies on for order.
     */
    public SparseArray<ArrayList<Sprite>> allTransparent = new SparseArray<>();

        public NearFirstComparator nearFirstComparator = new NearFirstComparator();

    /**
     * How many world units below the camera's y lines are still built; the window's top is camera
     * y plus zoom.
     */
    public float zaSpinoyDist = 6;

    /**
     * Orders arrays by how far element 1 lies from referenceY, nearest first; equal distances
     * compare as 0.
     */
    public class NearFirstComparator implements Comparator<float[]> {
        public int referenceY = 0;
        @Override
        public int compare(float[] first, float[] second) {
            float diff1 = Math.abs(referenceY - first[1]);
            float diff2 = Math.abs(referenceY - second[1]);
            // It returns negative value when o1 < o2 , zero when o1 = o2 and positive value when o1>o2 .
            return (diff1 == diff2 ? 0 : (diff1 > diff2 ? 1 : -1));
        }
    }

    public class ViewCorners {
        public float planeZ = 0;
        public float minX, maxX, minY, maxY;
        public Vector3[] projectedCorners = new Vector3[4], screenCorners = new Vector3[4];

        /**
         * Casts rays through four fixed screen points and intersects them with the plane z =
         * planeZ. It stretches the two upper hits out to viewDistance and keeps the axis-aligned
         * box of all four in minX, maxX, minY and maxY.
         */
        public void updateCorners() {
            screenCorners[0]=myRenderer.screenToWorld(-0.51f, -0.4f);
            screenCorners[1]=myRenderer.screenToWorld(-0.51f, -0.5f);
            screenCorners[2]=myRenderer.screenToWorld(0.51f, -0.4f);
            screenCorners[3]=myRenderer.screenToWorld(0.51f, -0.5f);
            // project each screen corner from the camera onto the plane z = planeZ
            for (int i=0; i<4; i++) {
                Vector3 corner = new Vector3(screenCorners[i]);
                // Scales the ray so its z length reaches the plane, e.g. camera z 10, planeZ 0,
                // ray z -2 gives factor 5 and z -10, which plus the camera lands on z 0.
                corner.scale((myRenderer.cameraOffset.getZ() - planeZ) / -corner.getZ());
                projectedCorners[i] = new Vector3(corner.getX() + myRenderer.cameraOffset.getX(),
                        corner.getY() + myRenderer.cameraOffset.getY(), planeZ);
            }

            // Sets corner 0 to the point viewDistance from corner 1 along the direction 1 to 0, so
            // the far edge sits at a fixed distance whatever the hit point was; corner 2 gets the
            // same from corner 3.
            projectedCorners[0].subtract(projectedCorners[1]);
            projectedCorners[0].normalize();
            projectedCorners[0].scale(myRenderer.viewDistance);
            projectedCorners[0].add(projectedCorners[1]);

            projectedCorners[2].subtract(projectedCorners[3]);
            projectedCorners[2].normalize();
            projectedCorners[2].scale(myRenderer.viewDistance);
            projectedCorners[2].add(projectedCorners[3]);

            // Seeds the bounds from the first non-null corner so the next loop can only widen
            // them.
            for (int i=0; i<4; i++)
                if (projectedCorners[i] !=null) {
                    minX = projectedCorners[i].getX();
                    maxX = minX;
                    minY = projectedCorners[i].getY();
                    maxY = minY;
                    break;
                }
            for (Vector3 corner: projectedCorners) {
                if(corner.getX()>maxX)
                    maxX=corner.getX();
                if(corner.getX()<minX)
                    minX=corner.getX();
                if(corner.getY()>maxY)
                    maxY=corner.getY();
                if(corner.getY()<minY)
                    minY=corner.getY();
            }
        }
    }

    public ViewCorners viewCorners=new ViewCorners();

    /**
     * Groups sprites that share one shader program, per line y. Each line holds a single sprite in
     * noTransparent and/or a list in noTransparentArrays, and transparent sprites go in a per-line
     * list.
     */
    public abstract class ModelBatch {
        public SparseArray<Sprite> noTransparent=new SparseArray<>();
        public SparseArray<ArrayList<Sprite>> noTransparentArrays=new SparseArray<>();
        public SparseArray<ArrayList<Sprite>> transparent=new SparseArray<>();

        public abstract void createLine(int y);

        public void update(){
        }

        /**
         * Self-registers in the outer allModelsByOne, so every batch built is cleared, filled,
         * updated and drawn by renderFrame without further calls.
         */
        public ModelBatch(){
            allModelsByOne.add(this);
        }

        /**
         * Face culling is turned off around each group only when the group's first sprite is
         * double-sided, and that flag then holds for the whole group.
         */
        public void drawNoTransparent(){
            if(noTransparent.size()>0) {
                if(noTransparent.valueAt(0).model3D.doubleSided)
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                ShaderProgram program=getProgram();
                for (int i=0; i<noTransparent.size(); i++)
                    program.drawNode(noTransparent.valueAt(i));
                if(noTransparent.valueAt(0).model3D.doubleSided)
                    GLES20.glEnable(GLES20.GL_CULL_FACE);
            }

            // Culling state is taken from the first sprite of the first line that holds any.
            Sprite first=null;
            for (int i=0; i<noTransparentArrays.size() && first==null; i++)
                if(!noTransparentArrays.valueAt(i).isEmpty())
                    first=noTransparentArrays.valueAt(i).get(0);
            if(first!=null) {
                if(first.model3D.doubleSided)
                    GLES20.glDisable(GLES20.GL_CULL_FACE);
                ShaderProgram program=getProgram();
                for (int i=0; i<noTransparentArrays.size(); i++)
                    for(Sprite s:noTransparentArrays.valueAt(i))
                        program.drawNode(s);
                if(first.model3D.doubleSided)
                    GLES20.glEnable(GLES20.GL_CULL_FACE);
            }
        }

        /**
         * Adds the sprite to this batch and to the shared allTransparent list for the same line.
         * It tags the sprite with this batch's program, since drawSameModels draws transparent
         * sprites without knowing their batch.
         */
        public void addLineTransparent(int y, Sprite s){
            ArrayList<Sprite> trans=transparent.get(y);
            if(trans==null){
                trans=new ArrayList<>();
                transparent.put(y,trans);
            }
            trans.add(s);

            trans=allTransparent.get(y);
            if(trans==null){
                trans=new ArrayList<>();
                allTransparent.put(y,trans);
            }
            trans.add(s);
            s.putExtra(Sprite.ExtraKey.Program,getProgram());
        }

        public void addLineArray(int y, ArrayList<Sprite> a){
            noTransparentArrays.put(y,a);
        }

        /**
         * One sprite per line: a second call for the same y replaces the first.
         */
        public void addLine(int y, Sprite s){
            noTransparent.put(y,s);
        }

        /**
         * Leaves allTransparent alone; renderFrame removes that line from it itself.
         */
        public void removeLine(int y) {
            transparent.remove(y);
            noTransparent.remove(y);
            noTransparentArrays.remove(y);
        }

        public void clear(){
            noTransparent.clear();
            noTransparentArrays.clear();
            transparent.clear();
        }

        public abstract ShaderProgram getProgram();

        @Override
        public String toString(){
            StringBuilder builder = new StringBuilder("SameModelsByOne.");
            if(getProgram()!=null)
                builder.append("\nprogram=").append(getProgram().tag);
            if (transparent.size() > 0)
                builder.append("\nallTransparent=").append(transparent.valueAt(0).toString());
            if (noTransparent.size()>0)
                builder.append("\nnoTransparent=").append(noTransparent.valueAt(0).toString());
            return builder.toString();
        }
    }

    public ArrayList<ModelBatch> allModelsByOne = new ArrayList<>();

    public SceneRenderer(GameRenderer myRenderer) {
        this.myRenderer = myRenderer;

    }

    public void renderFrame(ArrayList<Object[]> times, int frame, long frameTimeMs) {

        this.frame = frame;
        this.frameTimeMs= frameTimeMs;

        // Culling is on by default each frame; batches turn it off only around double-sided
        // groups.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        createAll();

// reset level
        if ( levelToDraw != MainApp.getMainActivity().getLevel()) {
            levelToDraw = MainApp.getMainActivity().getLevel();
            allTransparent.clear();
            for (ModelBatch mb: allModelsByOne)
                mb.clear();
            // The empty range makes the removal loop skip and the creation loop build every line
            // of the new window.
            startDraw=0;
            endDraw=-1;
            newLevelCreated();
        }

        if(levelToDraw!=null) {
            rememberPositions();
        }

        setLight();
        setEye();
        myRenderer.updateCamera();
        if(null!=times){
            times.add(new Object[]{"setEye", System.currentTimeMillis()});
        }

        // Runs after updateCamera because it reads the camera offset just computed.
        viewCorners.updateCorners();
        if(null!=times){
            times.add(new Object[]{" viewCorners.update()", System.currentTimeMillis()});
        }

        int startLineToDraw = (int) (myRenderer.cameraOffset.getY() - zaSpinoyDist);

        int endLineToDraw = (int) (myRenderer.cameraOffset.getY() + myRenderer.zoom);


            try {
                // Drops lines of last frame's window that fall outside the new one; a failure is
                // reported and the rest of the frame still runs.
                for (int y = startDraw; y <= endDraw; y++) {
                    if (y < startLineToDraw || y > endLineToDraw) {
                        removeLine(y);
                        allTransparent.remove(y);
                        for (ModelBatch mb : allModelsByOne){
                            mb.removeLine(y);
                        }
                    }
                }
            } catch (Exception e) {
                MainApp.getMainActivity().getMyAnalitics().sendError(e);
            }

        if(null!=times){
            times.add(new Object[]{"Prepare", System.currentTimeMillis()});
        }



        // Builds only lines new to the window, first in every batch and then in the subclass. A
        // batch that throws is reported with its description, and the other batches and lines
        // still run.
        for (int y = startLineToDraw; y <= endLineToDraw; y++) {
            if (y < startDraw || y > endDraw) {
                for (ModelBatch mb: allModelsByOne)
                    try {
                        mb.createLine(y);
                    } catch (Throwable e) {
                        MainApp.getMainActivity().getMyAnalitics().sendError(e,"createLine in "+mb.toString());
                    }
                createLine(y);
            }
        }

        if(null!=times){
            times.add(new Object[]{"CreateLine", System.currentTimeMillis()});
        }

        for (ModelBatch mb: allModelsByOne)
            try {
                mb.update();
            } catch (Throwable e) {
                MainApp.getMainActivity().getMyAnalitics().sendError(e,"update in "+mb.toString());
            }

        if(null!=times){
            times.add(new Object[]{"Update", System.currentTimeMillis()});
        }

        drawSameModels(times);
        if(null!=times){
            times.add(new Object[]{"drawSameModels(times) ends", System.currentTimeMillis()});
        }

        // Saved only after both loops, because they compare against last frame's window.
        startDraw = startLineToDraw;
        endDraw = endLineToDraw;
        draw();
        if(null!=times){
            times.add(new Object[]{"draw() ends", System.currentTimeMillis()});
        }

    }
    public abstract void removeLine(int y);

    /**
     * Copies the hero's coordinates so the frame's later steps read one snapshot.
     */
    public void rememberPositions() {
        girlX= levelToDraw.gameHero.x;
        girlY= levelToDraw.gameHero.y;
        girlZ = levelToDraw.gameHero.z;
    }


    // draws all opaque batches, then the transparent sprites from the farthest line to the nearest;
    // when times is given, triangle and node counts are recorded there
    public void drawSameModels(ArrayList<Object[]> times) {
            StringBuilder realDrawBuilder;
            int triangles = 0, numNodes = 0;
            String modelName=null;

        for (ModelBatch mb: allModelsByOne) {
            mb.drawNoTransparent();
            if (null != times) {
                realDrawBuilder=new StringBuilder("\n");
                triangles=0;
                numNodes=0;
                modelName = mb.getClass().getSimpleName();
                // When times is given, estimates cost from the first sprite's mesh at frame0,
                // times sprite count; the size check skips batches whose frame0 has no mesh.
                if (mb.noTransparent.size() > 0 && mb.noTransparent.valueAt(0).model3D.meshes.size()>mb.noTransparent.valueAt(0).frame0) {
                    int tr = mb.noTransparent.valueAt(0).model3D.meshes.get(mb.noTransparent.valueAt(0).frame0).getTrianglesCount();
                    triangles += tr * mb.noTransparent.size();
                    numNodes += mb.noTransparent.size();
                    modelName=mb.noTransparent.valueAt(0).model3D.getName();
                }
                if (mb.noTransparentArrays.size() > 0 && mb.noTransparentArrays.valueAt(0).size() > 0 && mb.noTransparentArrays.valueAt(0).get(0).model3D.meshes.size()>mb.noTransparentArrays.valueAt(0).get(0).frame0) {
                    int tr = mb.noTransparentArrays.valueAt(0).get(0).model3D.meshes.get(mb.noTransparentArrays.valueAt(0).get(0).frame0).getTrianglesCount();
                    tr *= mb.noTransparentArrays.valueAt(0).size();
                    // Assumes every line's list is as long as the first, e.g. 3 lines of 4 sprites
                    // at 100 triangles give 1200 triangles and 12 nodes.
                    triangles += tr * mb.noTransparentArrays.size();
                    numNodes += mb.noTransparentArrays.size() * mb.noTransparentArrays.valueAt(0).size();
                    modelName=mb.noTransparentArrays.valueAt(0).get(0).model3D.getName();
                }
                if (triangles > 0) {
                    if (modelName == null)
                        modelName = "";
                    times.add(new Object[]{realDrawBuilder.append(modelName).append(":").append(triangles).append("triangles, in ").append(numNodes).append(" nodes").append(" time:"), System.currentTimeMillis()});
                }
            }
        }

        if (allTransparent.size() > 0) {
            // Walking indices downward visits line keys from largest y to smallest.
            for (int i = allTransparent.size()-1; i >= 0; i--) {
                for (Sprite s : allTransparent.valueAt(i)) {
                        ((ShaderProgram)s.getExtra(Sprite.ExtraKey.Program)).drawNode(s);
                }
            }
            if (null != times) {
                triangles = 0;
                numNodes = 0;
                realDrawBuilder = new StringBuilder("\nAllTransparent:");
                for (int i = 0; i < allTransparent.size(); i++)
                    for (Sprite s : allTransparent.valueAt(i)) {
                        ++numNodes;
                        // Counts the first mesh's triangles once per mesh in the model, not each
                        // mesh's own count.
                        triangles += s.model3D.meshes.get(0).getTrianglesCount() * s.model3D.meshes.size();
                    }
                if (triangles > 0)
                    times.add(new Object[]{realDrawBuilder.append(triangles).append("triangles in ").append(numNodes).append("nodes."), System.currentTimeMillis()});
            }
        }
    }

    /**
     * Hooks for the subclass. createLine and removeLine follow the line window after the batches
     * do. setLight and setEye run before the camera update, and draw runs after all batches.
     */
    public abstract void createLine(int y);
    public abstract void setLight();
    public abstract void setEye();
    public abstract void draw();


}
