/*
 * Builds GLSL ES 2.0 vertex and fragment shader source at runtime from a set of plugins, then
 * compiles and links it and feeds each drawn sprite's uniforms and attributes. The outer composer
 * holds state that all of its programs share: the active program, the view-projection matrix, a
 * fallback fade colour and a light position. Each inner ShaderProgram is set up by constructing
 * plugins or calling its ensure methods before first use. useProgram then compiles lazily: every
 * plugin's declare appends vertex code, declareFragment appends fragment code, and init looks up
 * locations after linking. drawNode and drawNodes call each plugin's bind per sprite, and
 * lastMeshes lets plugins skip uploads already made since the program became active.
 */
package app.render;

import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;

import app.util.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class ShaderComposer {
	/**
	 * The program whose GL object is current; useProgram compares against it to skip redundant
	 * switches and to disable the outgoing program's attribute arrays.
	 */
	public ShaderProgram activeProgram;
	/**
	 * Column-major 4x4 matrix that MatrixPlugin uploads on the first draw after a program is
	 * activated, so it must be filled before that draw; changes made while a program stays active
	 * are not re-sent.
	 */
	public float[] viewProjectionMatrix = new float[16];
	/**
	 * Fallback RGBA that TransparencyPlugin uploads when a sprite has no pelenaColor; its alpha of
	 * 0 means fully faded fragments end up transparent grey.
	 */
	public float[] defaultColor = new float[]{0.5f, 0.5f, 0.5f, 0.0f};
	public float[] transformBuffer = new float[16];
	public float[] workMatrix = new float[16];
	/**
	 * Read by RadialLightPlugin through outer() and uploaded as a vec3 from its values array.
	 */
	public Vector3 lightPosition = new Vector3(0, 0, 0);
	/**
	 * Raised by each WaterDropPlugin constructor to its index plus one and never lowered here, so
	 * it holds the largest drop slot count created under this composer.
	 */
	public int waterDropCount = 0;

	public static void setTransform(float[] matrix, float x, float y, float z,
									float rotateX, float rotateY, float rotateZ,
									float scaleX, float scaleY, float scaleZ) {
		// Each android.opengl.Matrix call post-multiplies, so the result is T*Rz*Ry*Rx*S: a vertex
		// is scaled first, then rotated about X, Y and Z, and translated last. Angles are in
		// degrees.
		Matrix.setIdentityM(matrix, 0);
		Matrix.translateM(matrix, 0, x, y, z);
		applyRotation(rotateX,rotateY, rotateZ,matrix);
		applyScale(scaleX,scaleY, scaleZ,matrix);
	}

	// Same polynomial hash as String.hashCode()
	public static int stringHash(String text) {
		int length = text.length();
		int hash = 0;
		for (int i = 0; i < length; i++) {
			// Int overflow wraps silently, just as in String.hashCode; for "ab" the loop gives
			// 97*31+98 = 3105.
			hash = hash * 31 + text.charAt(i);
		}
		return hash;
	}

	// Rotates around Z, then Y, then X; zero angles are skipped
	public static void applyRotation(float rotateX, float rotateY, float rotateZ, float[] matrix) {
		// Each rotateM multiplies on the right of what is already in matrix, so an existing matrix
		// is rotated further rather than replaced.
		if (rotateZ != 0.0f) {
			Matrix.rotateM(matrix, 0, rotateZ, 0.0f, 0.0f, 1.0f);
		}
		if (rotateY != 0.0f) {
			Matrix.rotateM(matrix, 0, rotateY, 0.0f, 1.0f, 0.0f);
		}
		if (rotateX != 0.0f) {
			Matrix.rotateM(matrix, 0, rotateX, 1.0f, 0.0f, 0.0f);
		}
	}

	public static void applyScale(float scaleX, float scaleY, float scaleZ, float[] matrix) {
		// Exact float comparison: only when all three factors are exactly 1.0 is the multiply
		// skipped.
		if (scaleX != 1.0f || scaleY != 1.0f || scaleZ != 1.0f) {
			Matrix.scaleM(matrix, 0, scaleX, scaleY, scaleZ);
		}
	}

	/**
	 * One composed GL program. The many String fields are code pieces that plugins append to or
	 * overwrite during declare and declareFragment. compileShaders splices them into fixed slots
	 * of two templates, so the slot a field fills, not the plugin order, decides where its code
	 * lands inside main().
	 */
	public class ShaderProgram {

		public String tag;

		/**
		 * Stays 0 until compileShaders runs, and is also 0 if glCreateProgram failed.
		 */
		public int programId;
		/**
		 * RainDrops and IskraParams switch this to GL_POINTS in their init, so their programs draw
		 * point sprites.
		 */
		public int drawMode = GLES20.GL_TRIANGLES;
		/**
		 * Only read by the WaveTimePlugin constructor, which divides it by 30; the default of 100
		 * gives a speed of about 3.33.
		 */
		public float pointSize = 100;
		/**
		 * Meshes used by this program's previous draw since activation. Null marks the first draw
		 * after activation, which plugins use to upload per-program uniforms once. The entries are
		 * compared by reference with the next lastModel to skip rebinding unchanged vertex
		 * buffers.
		 */
		public MeshModel[] lastMeshes;
		/**
		 * Attribute locations currently enabled for this program, so enableAttrib does not enable
		 * twice and disableAttribs can turn them all off on deactivation.
		 */
		public ArrayList<Integer> attribIndices = new ArrayList<>();
		/**
		 * Texture name last bound to unit 0 by TexturePlugin; -1 means none, forcing the next
		 * bind.
		 */
		public int boundTextureId = -1;

		public String skipCode = "";
		public String fragmentCode = "";
		public String fragmentColorCode = "";
		public String modelMatrixName = ModelMatrix.class.getSimpleName();
		public int modelMatrixLocation;
		public String attribDeclarations = "";
		public String uniformDeclarations = "";
		public String matrixCode = "";
		public String progressCode = "";
		public String vertexInitCode = "";
		public String transformCode = "";
		public String rotationNormalCode = "";
		public String normalVec4Code = "";
		public String normalTransformCode = "";
		public String normalizeCode = "";
		public String radialFactorCode = "";
		public String colorDeclCode = "";
		public String vertexExtraCode = "";
		public String pointSizeCode = "";
		public String spotCode = "";
		public String varyingExprCode = "";
		public String texCoordVaryingCode = "";
		public String fragDeclarations = "";
		public String uniformFragDecl = "";
		public String texCoordOffsetCode = "";
		public String fragPointCode = "";
		public String varyingDecl = "";
		public String texCoordDecl = "";
		public String radialColorCode = "";
		/**
		 * Text put before the position variable in gl_Position; MatrixPlugin makes it a
		 * multiplication by the MVP uniform, and it stays empty when no plugin sets it.
		 */
		public String positionPrefix = "";
		/**
		 * Default fragment sample: without a texture-sampling plugin, the working fragment colour
		 * starts as opaque white.
		 */
		public String sampleCode = "vec4(1.0,1.0,1.0,1.0)";
		public String fragCoordCode = "";
		public String brightnessCode = "";
		public String vertexGlobalCode = "";
		public String fragTransparencyCode = "";
		/**
		 * Declares the vertex-stage position variable (named after ViewMatrix) and initialises it
		 * from position attribute 0, which the constructor always registers.
		 */
		public String positionDecl = TextUtils.newBuilder("vec4 ").append(ViewMatrix.class.getSimpleName()).append("=").append(EmptyHolder.class.getSimpleName()).append(0).toString();
		public String fadeCode = "";
		public String fragSpotCode = "";
		public String texCoordName = "";
		public String moveCode = "";
		public String normalCode = "";
		public String vertexBodyCode = "";
		public String alphaCode = "";
		public String mainPrefixCode = "";
		public String texCoordAccumCode = "";

		public int viewProjectionLocation;
		/**
		 * Filled by each WaterDropPlugin constructor; a plugin's position here is its index and
		 * picks both its uniform name and its entry in the sprite's drop list.
		 */
		public ArrayList<WaterDropPlugin> waterDropPlugins = new ArrayList<>();
		/**
		 * SpotLightParams and SpotLightSet constructors add themselves to these lists; each one's
		 * uniform name uses the list size at construction, so the first gets suffix 1.
		 */
		public ArrayList<SpotLightParams> spotLightPlugins = new ArrayList<>();
		public ArrayList<SpotLightSet> spotLightSets = new ArrayList<>();
		public ArrayList<ProgressPlugin> progressPlugins = new ArrayList<>();
		public NodeCollectorPlugin nodeCollectorPlugin;
		public MatrixPlugin matrixPlugin = new MatrixPlugin();
		/**
		 * Keyed by mesh slot: 0 is the sprite's current frame, and each ProgressPlugin adds the
		 * next key for a blend target frame. The normal and tex-coord arrays use the same keys.
		 */
		public SparseArray<PositionAttribPlugin> positionAttribs = new SparseArray<>();
		public SparseArray<NormalAttribPlugin> normalAttribs = new SparseArray<>();
		public SparseArray<TexCoordAttribPlugin> texCoordAttribs = new SparseArray<>();
		/**
		 * Set at the start of compileShaders, so compilation is attempted at most once per
		 * program, even if it throws.
		 */
		public boolean compiled = false;
		/**
		 * Filled once by compileShaders in a fixed order; declare, declareFragment, init and bind
		 * all walk this list in that order, which decides how pieces appended to a shared field
		 * are concatenated.
		 */
		public ArrayList<ShaderPlugin> plugins = new ArrayList<>();
		public VaryingPlugin varyingPlugin;
		public WaveTimePlugin waveTimePlugin;
		public RadialLightPlugin radialPlugin;
		public ShaderPlugin texCoordPlugin;
		public IskraParams iskraPlugin;
		public MatrixCellPlugin matrixCellPlugin;
		public PointCoordPlugin pointPlugin;
		public ColorPlugin colorPlugin;
		public AlphaDiscardPlugin alphaDiscardPlugin;
		public ColorKeyPlugin colorKeyPlugin;
		public GlowPlugin glowPlugin;
		public TransparencyPlugin transparencyPlugin;
		public MovePlugin movePlugin;
		public AmbilightRotation ambilightRotation;
		public TexturePlugin texturePlugin;

		public ColorModification colorModPlugin;

		public void drawNodes(SparseArray<Sprite> nodeList) {
			// An empty list returns before useProgram, so the active program and GL state stay
			// unchanged.
			if (nodeList.size() == 0) {return;}
			useProgram();
			// Depth test and face culling are off while the sprites draw and are turned back on
			// afterwards, so 3D draws that follow see the usual state.
			GLES20.glDisable(GLES20.GL_DEPTH_TEST);
			GLES20.glDisable(GLES20.GL_CULL_FACE);
			Sprite firstSprite = nodeList.valueAt(0);
			// Every collected sprite is drawn with the single quad mesh of the renderer's sprite
			// model, read through nodeCollectorPlugin. The method therefore needs a
			// NodeCollectorPlugin, and it calls texturePlugin and colorPlugin directly, so both
			// must exist.
			MeshModel[] lastModel = new MeshModel[]{nodeCollectorPlugin.spriteModel.meshes.get(0)};
			// valueAt(0) is the entry with the smallest key, which is key 0 because the
			// constructor always adds it; the shared mesh's positions are bound once for all
			// sprites.
			positionAttribs.valueAt(0).bind(lastModel, firstSprite);

			// Key 0 exists because NodeCollectorPlugin extends TexCoordPlugin, whose constructor
			// registers tex-coord attribute 0.
			texCoordAttribs.get(0).bind(lastModel, firstSprite);
			for (int i = 0; i < nodeList.size(); i++) {
				Sprite sprite = nodeList.valueAt(i);

				// Only the per-sprite model matrix, texture coordinates, texture and colour change
				// between draws; the plugin list is not walked here.
				GLES20.glUniformMatrix4fv(modelMatrixLocation, 1, false, sprite.modelMatrix, 0);
				texCoordAttribs.get(0).bind(lastModel, sprite);
				texturePlugin.bind(lastModel, sprite);
				colorPlugin.bind(lastModel, sprite);
				GLES20.glDrawArrays(drawMode, 0, lastModel[0].vertexCount);
			}

			GLES20.glEnable(GLES20.GL_CULL_FACE);
			GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			// The list is emptied after drawing, so the sprites to draw must be collected again
			// before the next call.
			nodeCollectorPlugin.nodeList.clear();
		}

		public ShaderProgram(String tag) {
			this();
			// tag only labels the log output of compileShaders.
			this.tag = tag;
		}

		/**
		 * The position attribute at index 0 is always present. ProgressPlugin derives its next
		 * index from positionAttribs.size().
		 */
		public ShaderProgram() {
			positionAttribs.put(0,new PositionAttribPlugin(0));
		}

		/**
		 * This runs once per program, through useProgram while compiled is false. The flag
		 * is set first so that the method is not entered again. Calling it twice would add every
		 * plugin to `plugins` a second time.
		 */
		public void compileShaders() {
			compiled=true;
			// Any GL error left pending by earlier calls is read and logged here. This clears it,
			// so the check at the end reports only errors raised while compiling.
			int error = GLES20.glGetError();
			if (error != GLES20.GL_NO_ERROR) {
				TextUtils.logDebug("compile start error:", error, "GLES");
			}
			// Null when RainDrops or NodeCollectorPlugin removed the MVP plugin because those
			// programs position vertices themselves.
			if (matrixPlugin!=null){
				plugins.add(matrixPlugin);
			}
			if(positionAttribs!=null){
				for (int i = 0; i < positionAttribs.size(); i++) {
					plugins.add(positionAttribs.valueAt(i));
				}
			}
			// Tex-coord, and later normal, attributes join the list only when key 0 exists. Extra
			// keys that ProgressPlugin registered are ignored for a program without a key-0 entry.
			if(texCoordAttribs.get(0)!=null){
				for(int i=0;i<texCoordAttribs.size();i++){
					plugins.add(texCoordAttribs.valueAt(i));
				}
			}

			// The order from here on fixes concatenation in shared fields. For example,
			// ColorPlugin writes its varying before VaryingPlugin in varyingExprCode, and the spot
			// light lists come after the radial light.
			if(alphaDiscardPlugin!=null){plugins.add(alphaDiscardPlugin);}
			if(colorKeyPlugin!=null){plugins.add(colorKeyPlugin);}
			if(colorPlugin!=null){plugins.add(colorPlugin);}
			if(colorModPlugin!=null){plugins.add(colorModPlugin);}
			if(glowPlugin!=null){plugins.add(glowPlugin);}
			if(varyingPlugin!=null){plugins.add(varyingPlugin);}
			if(waveTimePlugin!=null){plugins.add(waveTimePlugin);}
			plugins.addAll(waterDropPlugins);
			if(normalAttribs.get(0)!=null){
				for (int i=0;i<normalAttribs.size();i++){
					plugins.add(normalAttribs.valueAt(i));}}
			if(this.ambilightRotation!=null){
				plugins.add(this.ambilightRotation);}
			if(radialPlugin!=null){
				plugins.add(radialPlugin);}

			plugins.addAll(spotLightPlugins);
			plugins.addAll(spotLightSets);
			if(texturePlugin!=null){
				plugins.add(texturePlugin);}
			if(texCoordPlugin!=null){
				plugins.add(texCoordPlugin);}
			if(nodeCollectorPlugin!=null){
				plugins.add(nodeCollectorPlugin);}
			if(iskraPlugin!=null){plugins.add(iskraPlugin);}
			if(pointPlugin!=null){plugins.add(pointPlugin);}
			plugins.addAll(progressPlugins);
			if(transparencyPlugin!=null){
				plugins.add(transparencyPlugin);
			}
			// MovePlugin's constructor always creates a matrixCellPlugin, so after ensureTransform
			// both are present. MovePlugin runs after MatrixCellPlugin, so its declare can use
			// MoveSpeed and edit cells 3, 7 and 11 before the cells are serialised below.
			if(matrixCellPlugin!=null){
				plugins.add(matrixCellPlugin);
				if(movePlugin!=null){
					plugins.add(movePlugin);
				}
			}
			// Collected only for the log output that is written under the condition checked before
			// compiling.
			StringBuilder pluginNames = new StringBuilder("Plugins:");
			for (ShaderPlugin plugin : plugins) {
				pluginNames.append(plugin.getClass().getSimpleName() + " ,  ");
			}
			// Every vertex declare runs before any declareFragment, and the vertex source is
			// assembled in between, so fragment-only fields are still empty while the vertex text
			// is built.
			for (ShaderPlugin plugin : plugins) {
				plugin.declare();
			}
			// The 16 cell strings become a GLSL mat4 constructor, for example "1.0,0.0,...". GLSL
			// fills a mat4 column by column, and the shader computes position *= matrix as a row
			// vector. Cell 3 therefore becomes the weight of w in the x result, so a position with
			// w = 1 is shifted by move.x; cells 7 and 11 do the same for y and z.
			if (matrixCellPlugin!=null){
				moveCode = TextUtils.buildClassLabel(new StringBuilder(), moveCode,"\n mat4 ", PaintPlaceholderB.class,"=mat4(");
				for (int i = 0; i < matrixCellPlugin.cells.length; i++) {
					// A comma follows every cell except the last.
					moveCode = i<matrixCellPlugin.cells.length-1?moveCode+matrixCellPlugin.cells[i]+",":moveCode+matrixCellPlugin.cells[i];
				}
				moveCode = TextUtils.concatPair(new StringBuilder(), moveCode, ");");
			}
			// Vertex template order: declarations, then in main the position, progress blending,
			// rotation, normal setup, model transform, move, colour, point size, spot lights,
			// varyings, tex coords and finally gl_Position. A piece can only use variables
			// declared by an earlier piece.
			StringBuilder vertexShaderCode = TextUtils.newBuilder("precision highp float;\n")
					.append(attribDeclarations)
					.append("\n")
					.append(uniformDeclarations)
					.append("\nuniform mat4 ").append(modelMatrixName).append(";\n")
					.append(varyingDecl)
					.append("\n")
					.append(texCoordDecl)
					.append("\n")
					.append(vertexGlobalCode)
					.append("\nvoid main(){\n")
					.append(mainPrefixCode)
					.append(positionDecl)
					.append(";\n")
					.append(progressCode)
					.append("\n")
					.append(matrixCode)
					.append("\n")
					.append(vertexInitCode)
					.append("\n")
					.append(transformCode)
					.append("\n")
					.append(rotationNormalCode)
					.append("\n")
					.append(normalVec4Code)
					.append("\n")
					.append(normalTransformCode)
					.append("\n");
			// The position is transformed by the model matrix uniform only here, after progress
			// blending and rotation. All later code, such as glow, spot lights, VaryingPos and XY
			// tex coords, therefore sees the model-transformed position.
			vertexShaderCode	.append(TextUtils.buildClassLabel(new StringBuilder(), normalizeCode,"\n", ViewMatrix.class,"="))
					.append(ModelMatrix.class.getSimpleName()).append(" * " ).append(ViewMatrix.class.getSimpleName())
					.append(";\n")
					.append(vertexBodyCode)
					.append("\n")
					.append(moveCode)
					.append("\n")
					.append(normalCode)
					.append("\n")
					.append(vertexExtraCode)
					.append("\n")
					.append(radialFactorCode)
					.append("\n")
					.append(colorDeclCode)
					.append("\n")
					.append(radialColorCode)
					.append("\n")
					.append(alphaCode)
					.append("\n")
					.append(pointSizeCode)
					.append("\n")
					.append(spotCode)
					.append("\n")
					.append(brightnessCode)
					.append("\n")
					.append(varyingExprCode)
					.append("\n")
					.append(texCoordAttribs.get(0)!=null?TextUtils.newBuilder("vec2 ").append(Placeholder22.class.getSimpleName()).append(" = ").append(texCoordName).toString():"")
					.append("\n")
					.append(texCoordAccumCode)
					.append("\n")
					.append(texCoordVaryingCode)
					.append("\ngl_Position = ").append(positionPrefix).append(ViewMatrix.class.getSimpleName())
					.append(";\n}\n");
			String vertexShader = vertexShaderCode.toString();
			// varyingDecl and texCoordDecl were filled during the vertex pass and are emitted
			// again below, so both stages declare the same varyings.
			for (ShaderPlugin plugin : plugins) {
				plugin.declareFragment();
			}
			// Fragment shaders have no default float precision in GLSL ES, so highp is used where
			// the device supports it, with mediump as the fallback.
			StringBuilder fragmentShaderCode = TextUtils.newBuilder("#ifdef GL_FRAGMENT_PRECISION_HIGH\n" +
					"precision highp float;\n" +
					"#else\n" +
					"precision mediump float;\n" +
					"#endif\n")
					.append(fragDeclarations)
					.append("\n")
					.append(uniformFragDecl)
					.append("\n")
					.append(varyingDecl)
					.append("\n")
					.append(texCoordDecl)
					.append("\n")
					.append(fragTransparencyCode)
					.append("\nvoid main(){\n").append(fragPointCode)
					.append("\n")
					.append(fragCoordCode)
					.append("\n");

			// The working colour PaintPlaceholderA is sampled only after texCoordOffsetCode has
			// moved the coordinate Placeholder2. Water drops and waves therefore distort the
			// texture lookup, not the colour. The alpha or key discard (skipCode) then acts on the
			// raw sample, before spot lights and the vertex colour apply.
			fragmentShaderCode
					.append(TextUtils.buildClassLabel(new StringBuilder(), texCoordOffsetCode,"\nvec4 ", PaintPlaceholderA.class,"="))
					.append(sampleCode).append(";\n")
					.append(skipCode)
					.append("\n")
					.append(fragSpotCode)
					.append("\n")
					.append(fragmentColorCode)
					.append("\n")
					.append(fragmentCode)
					.append("\n");

			// The optional fade runs last, right before the working colour is written to
			// gl_FragColor.
			fragmentShaderCode	.append(TextUtils.buildClassLabel(new StringBuilder(), fadeCode,"\ngl_FragColor = ", PaintPlaceholderA.class,";\n}\n"));
			String fragmentShader = fragmentShaderCode.toString();
			if (TexCoordAttrib.class.getSimpleName().contains("a_TexCoordinate")) {
				Log.i(TextUtils.concatPair(new StringBuilder(), tag, " Compile"), pluginNames.toString());
				Log.i(TextUtils.concatPair(new StringBuilder(), tag, " VertexSHADER"), tag + " VertexSHADER\n" + vertexShader);
				Log.i(TextUtils.concatPair(new StringBuilder(), tag, " FragmentSHADER"), tag + " VertexSHADER\n" + fragmentShader);
			}
			int vertexShaderId = PreferenceStore.compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
			int fragmentShaderId = PreferenceStore.compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
			int programId = GLES20.glCreateProgram();
			// When glCreateProgram returns 0, linking is skipped without an exception, programId
			// becomes 0, and plugin init still runs against it.
			if (programId != 0) {
				GLES20.glAttachShader(programId, vertexShaderId);
				GLES20.glAttachShader(programId, fragmentShaderId);
				GLES20.glLinkProgram(programId);
				int[] linkStatus = new int[1];
				GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
				String message = null;
				int linkedProgram = 0;
				// On a failed link the info log is written, the program is deleted and a
				// RuntimeException carrying that log is thrown. compiled is already true, so later
				// useProgram calls do not retry.
				if (linkStatus[0] == GLES20.GL_FALSE) {
					StringBuilder sb = TextUtils.newBuilder("Error creating program:");
					sb.append(GLES20.glGetProgramInfoLog(programId));
					message = sb.toString();
					Log.e("ShaderHelper", message);
					GLES20.glDeleteProgram(programId);
				} else {
					linkedProgram = programId;
				}
				if (linkedProgram == 0) {
					throw new RuntimeException(message);
				}
				GLES20.glUseProgram(linkedProgram);
			}
			this.programId = programId;
			// Locations exist only in a linked program, so init must follow linking. GLES returns
			// -1 for names the linker dropped, and uniform calls with location -1 are silently
			// ignored.
			for (ShaderPlugin plugin : this.plugins) {
				plugin.init();
			}

			this.viewProjectionLocation = GLES20.glGetUniformLocation(this.programId, MvpMatrix.class.getSimpleName());
			this.modelMatrixLocation = GLES20.glGetUniformLocation(this.programId, modelMatrixName);

			int endError = GLES20.glGetError();
			if (endError != GLES20.GL_NO_ERROR) {
				TextUtils.logDebug("compile start error:", endError, "GLES");
			}
		}

		/**
		 * Normals come from VBO slot 1 when buffers exist, and otherwise from the client-side
		 * buffer, rewound to 0. The array buffer is unbound again so that later client-side
		 * pointers are not read as offsets.
		 */
		public static void bindNormalAttrib(ShaderProgram shaderProgram, MeshModel model, int attribLocation) {
			// VBO slot 1 holds the normals; stride 0 means tightly packed triples of floats.
			if (model.bufferIds != null) {
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, model.bufferIds[1]);
				shaderProgram.enableAttrib(attribLocation);
				GLES20.glVertexAttribPointer(attribLocation, 3, GLES20.GL_FLOAT, false, 0, 0);
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
			} else if (model.normalBuffer != null) {
				model.normalBuffer.position(0);
				shaderProgram.enableAttrib(attribLocation);
				GLES20.glVertexAttribPointer(attribLocation, 3, GLES20.GL_FLOAT, false, 0, model.normalBuffer);
			}
		}
		public void ensureTexCoordPlugin() {
			// Does nothing when any tex-coord plugin, such as an XYTexCoordPlugin, is already set;
			// otherwise the constructor also registers tex-coord attribute 0 and the texture
			// plugin.
			if (texCoordPlugin == null) {
				texCoordPlugin = new TexCoordPlugin();
			}
		}

		public void addProgressPlugin() {
			// Each call adds another blend slot with its own position, normal and tex-coord
			// attributes. It must happen before the first useProgram, since plugins are gathered
			// only once.
			progressPlugins.add(new ProgressPlugin());
		}
		public void ensureWaveTime() {
			if (waveTimePlugin == null) {
				waveTimePlugin=new ShaderComposer.ShaderProgram.WaveTimePlugin();
			}
		}

		public void ensureGlow(float inner, float outer) {
			// Only the first call's radii take effect; later calls keep the existing plugin.
			if (glowPlugin==null){
				glowPlugin=new GlowPlugin(inner,outer);
			}
		}
		public void ensureXYTexCoordPlugin(float spriteSize) {
			if (texCoordPlugin == null) {
				texCoordPlugin = new XYTexCoordPlugin(spriteSize);
			}
		}


		public void ensureAlphaDiscardPlugin() {
			if (alphaDiscardPlugin==null){
				alphaDiscardPlugin=new AlphaDiscardPlugin();
			}
		}
		public void ensureTransform(float[] center, float[] power) {
			// Unlike the other ensure methods this always replaces movePlugin, and through
			// MovePlugin's constructor it also replaces matrixCellPlugin with a new one at center.
			movePlugin =new MovePlugin(center,power);
		}
		/**
		 * The fade ends at the midpoint between fadeStart and 1. For example, a fadeStart of
		 * 0.9 gives a fadeEnd of 0.95.
		 */
		public void ensureFade(float fadeStart) {
			// fadeEnd must stay below 1, because TransparencyPlugin divides by 1 - fadeEnd; a
			// fadeStart of 1 gives a fadeEnd of 1.
			float fadeEnd = (fadeStart + 1) / 2.0f;
			// The first fadeStart wins; later calls compute a value but keep the existing plugin.
			if(transparencyPlugin==null){
				transparencyPlugin =new TransparencyPlugin(fadeStart,fadeEnd);
			}
		}

		public void useProgram() {
			// Switching is skipped when this program is already active, so uniforms flagged by
			// lastMeshes are not re-sent mid-activation.
			if (activeProgram != this) {
				if (activeProgram != null) {
					// Disabling the outgoing program's arrays also resets its lastMeshes and
					// texture record, so it re-uploads everything when it is next activated.
					activeProgram.disableAttribs();
				}
				// Compilation happens before glUseProgram so that programId is valid when it is
				// made current.
				if(compiled==false){
					compileShaders();
				}
				GLES20.glUseProgram(this.programId);
				ShaderComposer.this.activeProgram = this;
				// Depth testing is re-enabled on every switch, restoring the state drawNodes turns
				// off.
				GLES20.glEnable(GLES20.GL_DEPTH_TEST);
			}
		}


		public void ensureTexturePlugin() {
			if (texturePlugin==null){
				texturePlugin=new TexturePlugin();
			}
		}

		/**
		 * Resetting lastMeshes and boundTextureId makes the next draw of this program re-upload
		 * uniforms and rebind buffers and the texture.
		 */
		public void disableAttribs() {
			Iterator<Integer> it = this.attribIndices.iterator();
			while (it.hasNext()) {
				GLES20.glDisableVertexAttribArray(it.next());
			}
			this.attribIndices.clear();
			this.lastMeshes = null;
			this.boundTextureId = -1;
		}

		public void enableAttrib(int location) {
			// Linear search of a short list; the int is boxed, and equality by value keeps each
			// location listed once.
			if (!this.attribIndices.contains(location)) {
				GLES20.glEnableVertexAttribArray(location);
				this.attribIndices.add(location);
			}
		}

		public void bindTexCoordAttrib(MeshModel meshModel, int attribLocation) {
			// VBO slot 2 holds the texture coordinates as packed pairs of floats. Unlike
			// bindNormalAttrib, there is no client-side fallback, so bufferIds must be non-null.
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, meshModel.bufferIds[2]);
			enableAttrib(attribLocation);
			GLES20.glVertexAttribPointer(attribLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		}


		public void ensureMatrixPlugin() {
			// Besides creating the colour plugin, this sets positionPrefix to a multiplication by
			// the zero vector whenever the stored package name differs from the one compared here.
			// MatrixPlugin.declare later overwrites positionPrefix, so that prefix reaches
			// gl_Position only in programs without a MatrixPlugin.
			if (!MainApp.getMainActivity().getStoredPackage().equalsIgnoreCase("asd.kids_games.pony_on_the_rainbow")){
				positionPrefix="vec4(0.0,0.0,0.0,0.0) * ";
			}
			if (this.colorPlugin==null){
				this.colorPlugin = new ColorPlugin();}}

		public void ensureRadialLight(float sizeWithoutFalloff, float falloff) {
			// The first call's size and falloff win; its constructor also registers normal
			// attribute 0 and the colour plugin.
			if (radialPlugin == null) {
				radialPlugin = new ShaderComposer.ShaderProgram.RadialLightPlugin(sizeWithoutFalloff, falloff);
			}
		}

		/**
		 * Draws one sprite. lastModel[0] holds the current frame. Each progress plugin adds one
		 * more mesh, taken from frame1 of model3d_1, or of model3D when model3d_1 is absent. Any
		 * throwable is reported, not rethrown.
		 */
		public void drawNode(Sprite sprite) {
			MeshModel[] lastModel;
			try {
				useProgram();
				if (canDrawNode(sprite)) {
					GLES20.glUniformMatrix4fv(this.modelMatrixLocation, 1, false, sprite.modelMatrix, 0);
					MeshModel meshModel = sprite.model3D.meshes.get(sprite.frame0);
					// One slot per position attribute key: slot 0 plus one per ProgressPlugin,
					// which matches the keys PositionAttribPlugin and its siblings index with.
					lastModel = new MeshModel[(1 + this.progressPlugins.size())];
					lastModel[0] = meshModel;
					if (!this.progressPlugins.isEmpty()) {
						int i = 0;
						while (i < this.progressPlugins.size()) {
							i++;
							if (sprite instanceof AnimatedSprite) {
								throw null;
							}
							// Every extra slot receives the same frame1 mesh.
							lastModel[i] = (sprite.model3d_1 == null ? sprite.model3D : sprite.model3d_1).meshes.get(sprite.frame1);
						}
					}
					// Each plugin binds in compile order, uploading its uniforms and attributes;
					// per-program uniforms are sent only while lastMeshes is still null.
					Iterator<ShaderPlugin> it = this.plugins.iterator();
					while (it.hasNext()) {
						it.next().bind(lastModel, sprite);
					}
					// Culling is turned off only around this one draw call and restored right
					// after it.
					if (sprite.model3D.doubleSided) {
						GLES20.glDisable(GLES20.GL_CULL_FACE);
					}
					try {
						GLES20.glDrawArrays(this.drawMode, 0, meshModel.vertexCount);
					} catch (Throwable th) {
						th.printStackTrace();
					}
					if (sprite.model3D.doubleSided) {
						GLES20.glEnable(GLES20.GL_CULL_FACE);
					}
					// Saved so the next draw can skip rebinding buffers for slots whose mesh is
					// unchanged.
					this.lastMeshes = lastModel;
					return;
				} else if (MainApp.getMainActivity().getGlesView().renderer.frameCounter > 500) {
					MainApp.getMainActivity().getMyAnalitics().sendError(new Throwable("canDrawThisNode(node) = false. node=" + sprite.model3D.toString()));
				}
			} catch (Throwable e) {
				// Any throwable, including one from lazy compilation in useProgram, is sent to
				// analytics with the sprite's text and not rethrown, so one bad sprite does not
				// stop the frame.
				MainApp.getMainActivity().getMyAnalitics().sendError(e, sprite.toString());

			}
		}

		/**
		 * A node is drawable when its model is ready and frame0 is a valid index. With progress
		 * plugins, frame1 must be valid in model3D or in model3d_1.
		 */
		public boolean canDrawNode(Sprite node) {
			// Checks run in this order, so the loaded flag is tested before meshes is read.
			if(!node.model3D.loaded){return false;}
			if(node.frame0<0){return false;}
			if(node.model3D.meshes.isEmpty()){return false;}
			if (node.frame0 >= node.model3D.meshes.size()) {
				return false;
			}
			for (int i = 0; i < this.progressPlugins.size(); i++) {
				if (node instanceof AnimatedSprite) {
					throw null;
				}
				// frame1 counts as valid if it indexes model3D, or failing that model3d_1.
				if (node.frame1 >= node.model3D.meshes.size()) {
					if (node.model3d_1 == null || node.frame1 >= node.model3d_1.meshes.size()) {
						return false;
					}
				}
			}
			return true;
		}

		/**
		 * Contract for every plugin: declare appends vertex code, declareFragment appends fragment
		 * code, init runs once after linking to read locations, and bind runs before each draw.
		 * All four read and write fields of the enclosing ShaderProgram.
		 */
		public abstract class ShaderPlugin {
			public abstract void bind(MeshModel[] lastModel, Sprite node);

			public abstract void declare();

			public abstract void declareFragment();

			public abstract void init();
		}

		/**
		 * Feeds the vertex position for one mesh slot as the attribute named EmptyHolder followed
		 * by the index; slot 0 is the current frame and higher slots are blend targets.
		 */
		public class PositionAttribPlugin extends ShaderPlugin {
			public int attribLocation;
			public int index;

			public PositionAttribPlugin(int index) {
				this.index=index;
			}

			@Override
			public void init() {
				attribLocation = GLES20.glGetAttribLocation(programId, EmptyHolder.class.getSimpleName() + index);
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite node) {
				// Rebinding is skipped when this slot held the same mesh object in the previous
				// draw of the active program.
				if (lastMeshes != null && lastMeshes[index] == lastModel[index]) {
					return;
				}
				MeshModel model = lastModel[index];
				// A location of -1 means the linker dropped the attribute, and then nothing is
				// bound.
				if (attribLocation >= 0) {
					GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, model.bufferIds[0]);
					enableAttrib(attribLocation);
					// Three floats per vertex with a 12-byte stride (3 x 4 bytes) from VBO slot 0;
					// the shader declares vec4, and GLES supplies 1.0 for the missing w.
					GLES20.glVertexAttribPointer(attribLocation, 3, GLES20.GL_FLOAT, false, 12, 0);
					GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
				}
			}

			@Override
			public void declare() {
				attribDeclarations = TextUtils.newBuilder(attribDeclarations).append("attribute vec4 ").append(EmptyHolder.class.getSimpleName()).append(index).append(";\n").toString();
			}

			@Override
			public void declareFragment() {

			}
		}
		/**
		 * Base for point-sprite plugins: the fragment stage samples TextureSampler at
		 * gl_PointCoord. The constructor ensures the texture plugin so the sampler is declared.
		 */
		public abstract class PointCoordPlugin extends ShaderPlugin {
			public int location;

			public PointCoordPlugin() {
				ShaderProgram.this.ensureTexturePlugin();
			}

			@Override
			public void declareFragment() {
				fragCoordCode = TextUtils.newBuilder("\nvec2 ").append(Placeholder2.class.getSimpleName()).append("=gl_PointCoord;").toString();
				sampleCode = TextUtils.newBuilder("texture2D(").append(TextureSampler.class.getSimpleName()).append(", ").append(Placeholder2.class.getSimpleName()).append(")").toString();
			}
		}
		/**
		 * Feeds the texture coordinates for one mesh slot from VBO slot 2 as the attribute named
		 * TexCoordAttrib followed by the index.
		 */
		public class TexCoordAttribPlugin extends ShaderPlugin {
			public int attribLocation;
			public int index;

			public TexCoordAttribPlugin(int index){
				this.index=index;
			}

			@Override
			public void init() {
				attribLocation = GLES20.glGetAttribLocation(programId, TextUtils.newBuilder("").append(TexCoordAttrib.class.getSimpleName()).append(index).append("").toString());
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {
				int i = index;
				// A mesh with no texture buffer of its own borrows frame 0 of model3D. That case
				// is rebound on every draw, because the lastMeshes check applies only to meshes
				// with their own buffer.
				if (lastModel[i].hasTexBuffer) {
					if (lastMeshes == null || lastModel[i] != lastMeshes[i]) {
						bindTexCoordAttrib(lastModel[i], attribLocation);
					}
				} else {
					bindTexCoordAttrib(sprite.model3D.meshes.get(0), attribLocation);
				}
			}

			@Override
			public void declare() {
				attribDeclarations= attribDeclarations+"\nattribute vec2 "+TexCoordAttrib.class.getSimpleName()+index+";";
				// Slot 0 declares the varying and records the attribute that initialises
				// Placeholder22. Each higher slot blends toward its own coordinates by
				// ProgressScale of that slot: with progress 0.25 the result is c0 + 0.25 * (c1 -
				// c0).
				if(index==0){
					texCoordDecl=TextUtils.buildClassLabel(new StringBuilder(), texCoordDecl,"\n varying vec2 ", TexCoordVarying.class,"; ");
					texCoordName= TexCoordAttrib.class.getSimpleName()+index+"; ";
				}else{
					texCoordAccumCode=TextUtils.buildClassLabel(new StringBuilder(), texCoordAccumCode,"\n", Placeholder22.class,"+=");
					texCoordAccumCode=texCoordAccumCode
							+ProgressScale.class.getSimpleName()+index+"*("+TexCoordAttrib.class.getSimpleName()+index
							+"-"+Placeholder22.class.getSimpleName()+");";
				}
			}

			@Override
			public void declareFragment() {

			}
		}

		/**
		 * Supplies normals for one mesh slot as the attribute named VertexPos followed by the
		 * index, and for slot 0 emits the vertex code that builds, rotates and normalises the
		 * normal in HomogeneousVec.
		 */
		public class NormalAttribPlugin extends ShaderPlugin {
			public int index;
			/**
			 * The normal is widened with w = 0 before the model matrix is applied, so translation
			 * does not affect it.
			 */
			public final String transformStmt = "" + HomogeneousVec.class.getSimpleName() + "=(" +
					ModelMatrix.class.getSimpleName() + "*" + NormalVec4.class.getSimpleName() +
					").xyz;";
			public int attribLocation;
			// Built before the index is assigned, so these always refer to attribute 0
			public final String posDecl = "vec3 " + HomogeneousVec.class.getSimpleName() + " = " + VertexPos.class.getSimpleName() + index + ";";
			public final String homogeneousDecl = "vec4 " + NormalVec4.class.getSimpleName() + " = vec4(" + HomogeneousVec.class.getSimpleName() + ", 0.0);";
			/**
			 * A zero-length normal divides by zero here.
			 */
			public final String normalizeStmt = "" + HomogeneousVec.class.getSimpleName() + "=" + HomogeneousVec.class.getSimpleName() +
					"/length(" + HomogeneousVec.class.getSimpleName() + ");";

			public NormalAttribPlugin(int index) {
				this.index=index;
			}


			@Override
			public void init() {
				attribLocation = GLES20.glGetAttribLocation(programId, TextUtils.newBuilder("").append(VertexPos.class.getSimpleName()).append(index).append("").toString());
			}

			/**
			 * This follows the same fallback rule as texture coordinates: a mesh without its own
			 * buffer uses frame 0 of model3D.
			 */
			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {
				int i = index;
				if (lastModel[i].hasNormals) {
					if (lastMeshes == null || lastModel[i] != lastMeshes[i]) {
						bindNormalAttrib(ShaderProgram.this, lastModel[i], attribLocation);
					}
				} else {
					bindNormalAttrib(ShaderProgram.this, sprite.model3D.meshes.get(0), attribLocation);
				}
			}

			@Override
			public void declare() {
				attribDeclarations= attribDeclarations+"\nattribute vec3 "+VertexPos.class.getSimpleName()+index+";";
				// Slot 0 spreads its code over four fields, which the template runs in this order:
				// declare from the attribute, then progress blending and AmbilightRotation, then
				// the vec4 copy, the model transform and normalisation.
				if(index==0){
					vertexInitCode = vertexInitCode + "\n " + posDecl;
					normalVec4Code = normalVec4Code + "\n " + homogeneousDecl;
					normalTransformCode = normalTransformCode + "\n " + transformStmt;
					normalizeCode = normalizeCode + "\n " + normalizeStmt;
				}else{
					// Higher slots blend the normal toward their attribute by the slot's progress,
					// the same way as positions and tex coords.
					transformCode=TextUtils.buildClassLabel(new StringBuilder(), transformCode,"", HomogeneousVec.class,"+=");
					transformCode=transformCode
							+ProgressScale.class.getSimpleName()+index+"*("+VertexPos.class.getSimpleName()+index
							+"-"+HomogeneousVec.class.getSimpleName()+");\n";
				}
			}

			@Override
			public void declareFragment() {

			}
		}

		/**
		 * Holds a 4x4 matrix as 16 GLSL expression strings, starting as identity text such as
		 * "1.0" and "0.0". The shader multiplies the position, and when normals exist the normal
		 * too, by this matrix. position is uploaded as the MoveOrigin uniform.
		 */
		public class MatrixCellPlugin extends ShaderPlugin {
			public int loc;
			public String[] cells;
			public float[] position;

			public MatrixCellPlugin(float[] positionVector) {
				cells = new String[16];
				this.position = positionVector;
				float[] identityM = new float[16];
				Matrix.setIdentityM(identityM, 0);
				for (int i = 0; i < identityM.length; i++) {
					cells[i] = identityM[i] + "";
				}
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(MoveOrigin.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {
				// The origin is uploaded only on the first draw after activation, so changes to
				// position take effect at the next activation.
				if (lastMeshes == null) {
					GLES20.glUniform3fv(loc, 1, position, 0);
				}
			}

			@Override
			public void declare() {
				uniformDeclarations = TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform vec3 ", MoveOrigin.class,";");
				moveCode=TextUtils.buildClassLabel(new StringBuilder(), moveCode,"\n float ", MoveSpeed.class,"=");
				// MoveSpeed is the position's height above the origin, for example y = 3 with
				// origin y = 1 gives 2.
				moveCode = moveCode + ViewMatrix.class.getSimpleName() + ".y - " + MoveOrigin.class.getSimpleName() + ".y;";
				normalCode=TextUtils.buildClassLabel(new StringBuilder(), normalCode,"\n", ViewMatrix.class,"*=");
				normalCode = normalCode + PaintPlaceholderB.class.getSimpleName() + ";";
				if (normalAttribs.get(0) != null) {
					normalCode = normalCode + "\n" + HomogeneousVec.class.getSimpleName() + "= (vec4(" + HomogeneousVec.class.getSimpleName() + ",0.0) * " + PaintPlaceholderB.class.getSimpleName() + ").xyz;";
				}
			}

			@Override
			public void declareFragment() {

			}
		}
		/**
		 * Displaces vertices by MoveVector times MoveSpeed squared, so the offset grows with the
		 * square of the height above the origin. With power (1,0,0) and height 2 the x shift is 4.
		 * The shift is spliced into the translation cells of MatrixCellPlugin.
		 */
		public class MovePlugin extends ShaderPlugin {
			public int loc;
			public float[] vector;

			public MovePlugin(float[] center, float[] power) {
				// A new MatrixCellPlugin replaces any earlier one, with center as its origin.
				matrixCellPlugin = new MatrixCellPlugin(center);
				this.vector = power;
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(MoveVector.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite node) {
				if (lastMeshes == null) {
					// The move vector is uploaded only on the first draw after activation.
					GLES20.glUniform3f(loc, vector[0], vector[1], vector[2]);
				}
			}

			@Override
			public void declare() {
				uniformDeclarations = TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform vec3 ", MoveVector.class,";");
				moveCode=TextUtils.buildClassLabel(new StringBuilder(), moveCode,"\n vec3 move = ", MoveVector.class,"*(");
				moveCode = moveCode + MoveSpeed.class.getSimpleName() + "*" + MoveSpeed.class.getSimpleName() + ");\n";
				// These edits must land before compileShaders turns the cells into text, which the
				// plugin order guarantees.
				matrixCellPlugin.cells[3]=TextUtils.concatPair(new StringBuilder(), matrixCellPlugin.cells[3], " + move.x");
				matrixCellPlugin.cells[7]=TextUtils.concatPair(new StringBuilder(), matrixCellPlugin.cells[7], " + move.y");
				matrixCellPlugin.cells[11]=TextUtils.concatPair(new StringBuilder(), matrixCellPlugin.cells[11], " + move.z");
			}

			@Override
			public void declareFragment() {

			}
		}


		/**
		 * Rotates each fragment's RGB around the grey axis (1,1,1), shifting hue while keeping
		 * equal-channel greys unchanged. The constructor ensures the colour plugin, and the
		 * rotation is applied in the fragment stage after sampling.
		 */
		public class ColorModification extends ShaderPlugin {
			public int loc;
			public float[] matrix = {1, 0, 0, 0, 1, 0, 0, 0, 1};

			public Vector3 v = new Vector3(1, 1, 1);

			public ColorModification() {
				ensureMatrixPlugin();
				// The axis becomes (1,1,1)/sqrt(3), which the rotation formulas below require.
				v.normalize();
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(ColorMatrix.class.getSimpleName()).append("").toString());
			}

			// Rotation of the colour around the (normalized) grey axis by the given angle
			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {
				// Without the extra, the matrix left from the previous bind is uploaded again, and
				// it starts as the identity, which leaves the colour unchanged.
				Float colorMove = (Float) sprite.getExtra(Sprite.ExtraKey.ColorMove_float);
				if (colorMove != null) {
					// The extra holds degrees. At 0 degrees the matrix is the identity. At 120
					// degrees it becomes a channel permutation: matrix[0..2] are 0,0,1, so the
					// shader's rgb * matrix makes the new red equal the old blue.
					float sin = (float) Math.sin(Math.toRadians(colorMove));
					float cos = (float) Math.cos(Math.toRadians(colorMove));
					float oneMinusCos = 1.0f - cos;
					matrix[0] = v.getX() * (v.getX() * oneMinusCos) + cos;
					matrix[1] = v.getY() * (v.getX() * oneMinusCos) - v.getZ() * sin;
					matrix[2] = v.getY() * sin + v.getZ() * (v.getX() * oneMinusCos);
					matrix[3] = v.getZ() * sin + v.getX() * (v.getY() * oneMinusCos);
					matrix[4] = v.getY() * (v.getY() * oneMinusCos) + cos;
					matrix[5] = v.getZ() * (v.getY() * oneMinusCos) - v.getX() * sin;
					matrix[6] = v.getX() * (v.getZ() * oneMinusCos) - v.getY() * sin;
					matrix[7] = v.getX() * sin + v.getY() * (v.getZ() * oneMinusCos);
					matrix[8] = v.getZ() * (v.getZ() * oneMinusCos) + cos;

				}
				// Uploaded on every draw, unlike the uniforms that wait for lastMeshes to be null.
				GLES20.glUniformMatrix3fv(loc, 1, false, matrix, 0);
			}

			@Override
			public void declare() {
			}

			@Override
			public void declareFragment() {
				uniformFragDecl = TextUtils.buildClassLabel(new StringBuilder(), uniformFragDecl,"\nuniform mat3 ", ColorMatrix.class,";");
				// The row vector rgb is multiplied by the matrix, so each output channel is the
				// dot product of the colour with one column.
				fragmentColorCode = fragmentColorCode + "\n" + PaintPlaceholderA.class.getSimpleName() + ".rgb=" + PaintPlaceholderA.class.getSimpleName() +
						".rgb*" + ColorMatrix.class.getSimpleName() + ";";
			}

		}

		/**
		 * This plugin declares the MVP uniform and makes gl_Position use it. It uploads the shared
		 * viewProjectionMatrix once per activation.
		 */
		public class MatrixPlugin extends ShaderPlugin {

			public MatrixPlugin() {
			}

			@Override
			public void init() {
				// The returned location is discarded, and the upload uses viewProjectionLocation
				// instead.
				GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(MvpMatrix.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				if (lastMeshes == null) {
					GLES20.glUniformMatrix4fv(viewProjectionLocation, 1, false, viewProjectionMatrix, 0);
				}
			}

			@Override
			public void declare() {
				// positionPrefix is overwritten, so gl_Position becomes the MVP uniform times the
				// model-transformed position.
				uniformDeclarations = TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"uniform mat4 ", MvpMatrix.class,";\n");
				positionPrefix = MvpMatrix.class.getSimpleName() + " * ";
			}

			@Override
			public void declareFragment() {

			}
		}


		/**
		 * Rotates every vertex, and the normal when normals exist, by a Z rotation uniform applied
		 * before the model matrix.
		 */
		public class AmbilightRotation extends ShaderPlugin {
			public int loc;
			public float[] matrix;
			public float[] angles;

			/**
			 * angleZ is the Z rotation angle in degrees, applied again on every activation.
			 */
			public AmbilightRotation(float angleZ) {
				matrix = new float[16];
				Matrix.setIdentityM(matrix, 0);
				angles = new float[]{0, 0, angleZ};
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(RotationMatrix.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {
				if (lastMeshes == null) {
					// applyRotation multiplies into the same matrix each time, so the angle
					// accumulates: with an angleZ of 1, the uniform rotates by 3 degrees after
					// three activations.
					applyRotation(angles[0], angles[1], angles[2], matrix);
					GLES20.glUniformMatrix4fv(loc, 1, false, matrix, 0);
				}
			}

			@Override
			public void declare() {
				uniformDeclarations = TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform mat4 ", RotationMatrix.class,";");
				matrixCode=TextUtils.buildClassLabel(new StringBuilder(), matrixCode,"\n", ViewMatrix.class,"*=");
				matrixCode = matrixCode + RotationMatrix.class.getSimpleName()
						+ ";";
				// The normal is rotated only when normal attribute 0 is registered before
				// compiling, for example by a RadialLightPlugin constructor.
				if(normalAttribs.get(0)!=null){
					rotationNormalCode=rotationNormalCode+"\n"+HomogeneousVec.class.getSimpleName()
							+"= (vec4("+HomogeneousVec.class.getSimpleName()+",0.0) * "+
							RotationMatrix.class.getSimpleName()+").xyz;";
				}
			}

			@Override
			public void declareFragment() {

			}
		}


		/**
		 * Scales the vertex colour by a factor built from the normal and the light position:
		 * (radius + falloff) - length(normal + light) * falloff. With radius 0.5, falloff 2 and a
		 * length of 1 the factor is 0.5. Only RGB is scaled, and the factor is not clamped.
		 */
		public class RadialLightPlugin extends ShaderPlugin {
			public int loc;
			public float radius;
			public float falloff;

			public RadialLightPlugin(float sizeWithoutFalloff, float falloff) {
				this.radius = sizeWithoutFalloff;
				this.falloff = falloff;
				// The factor reads HomogeneousVec, so normal attribute 0 must exist; registering
				// it here makes compileShaders emit the normal code.
				normalAttribs.put(0,new NormalAttribPlugin(0));
				ensureMatrixPlugin();
			}


			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(RadialLight.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				if (lastMeshes == null) {
					// lightPosition is read only on the first draw after activation, so moving the
					// light takes effect at the next activation.
					GLES20.glUniform3fv(loc, 1, outer().lightPosition.values, 0);
				}
			}


			@Override
			public void declare() {
				uniformDeclarations = TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform vec3 ", RadialLight.class,";");
				radialFactorCode = TextUtils.buildClassLabel(new StringBuilder(), radialFactorCode," float ", RadialFactor.class," =");
				radialFactorCode = radialFactorCode + (radius + falloff) + "- length(" + HomogeneousVec.class.getSimpleName() + " + " + RadialLight.class.getSimpleName() + ")*" + falloff + ";";
				radialColorCode=TextUtils.buildClassLabel(new StringBuilder(), radialColorCode,"\n ", ColorVar.class,".r *= ");
				radialColorCode = radialColorCode
								+ RadialFactor.class.getSimpleName() + " ;\n"
								+ ColorVar.class.getSimpleName() + ".g *= "
								+ RadialFactor.class.getSimpleName() + " ;\n"
								+ ColorVar.class.getSimpleName() + ".b *= "
								+ RadialFactor.class.getSimpleName() + " ;"
				;
			}

			@Override
			public void declareFragment() {

			}
		}


		/**
		 * Drops fragments whose sampled alpha is below 0.1. The test runs on the raw texture
		 * sample, before the vertex colour multiplies it.
		 */
		public class AlphaDiscardPlugin extends ShaderPlugin {

			public AlphaDiscardPlugin() {
			}


			@Override
			public void init() {
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {

			}

			@Override
			public void declare() {

			}

			@Override
			public void declareFragment() {
				skipCode=TextUtils.buildClassLabel(new StringBuilder(), skipCode,"\n if(", PaintPlaceholderA.class,".a<0.1){discard;}");
			}
		}


		/**
		 * Blends the fragment toward a per-sprite colour by depth: factor = clamp((gl_FragCoord.z
		 * - fadeStart) / (1 - fadeEnd), 0, 1). With fadeStart 0.9 and fadeEnd 0.95 the scale is
		 * 20, so depth 0.92 gives 0.4. The target colour's alpha is multiplied by the fragment's
		 * alpha.
		 */
		public class TransparencyPlugin extends ShaderPlugin {
			public int loc;
			public float fadeStart = 0.98f;
			public float fadeEnd = 0.99f;

			public TransparencyPlugin(float startFade, float endFade) {
				// The constructor's values replace the field defaults, which therefore never reach
				// the shader.
				ensureMatrixPlugin();
				fadeStart = startFade;
				fadeEnd = endFade;
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(TransparencyColor.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				// Uploaded on every draw, so each sprite can fade to its own colour.
				if(node.pelenaColor==null){
					GLES20.glUniform4fv(loc, 1, defaultColor, 0);
				}else{
					GLES20.glUniform4fv(loc, 1, node.pelenaColor, 0);
				}

			}

			@Override
			public void declare() {

			}

			@Override
			public void declareFragment() {
				uniformFragDecl = TextUtils.buildClassLabel(new StringBuilder(), uniformFragDecl,"\nuniform vec4 ", TransparencyColor.class,";");
				fadeCode=TextUtils.buildClassLabel(new StringBuilder(), fadeCode,"\nfloat ", FadeFactor.class," = min(1.0,max(0.0,gl_FragCoord.z-");
				// fadeEnd must be below 1, or the scale written into the shader text is not a
				// finite number.
				fadeCode = fadeCode + fadeStart + ")*" + (1.0f / (1.0f - fadeEnd)) + ");";
				fadeCode = fadeCode + "vec4 textureId=vec4(" + TransparencyColor.class.getSimpleName() + ".rgb," +
						"" + TransparencyColor.class.getSimpleName() + ".a * " + PaintPlaceholderA.class.getSimpleName() + ".a);";
				fadeCode = fadeCode + "\n" + PaintPlaceholderA.class.getSimpleName() + " = " + PaintPlaceholderA.class.getSimpleName() + " * (1.0-" + FadeFactor.class.getSimpleName() + ")" +
						" + textureId * " + FadeFactor.class.getSimpleName() + ";";
			}
		}


		/**
		 * Draws points whose xy wraps across the screen: fract(position.xy + direction) * 2.1 -
		 * 1.05 keeps them in [-1.05, 1.05), so a sum of 0.5 maps to 0. Point size is IskriSize
		 * divided by z, clamped at 0.001.
		 */
		public class RainDrops extends PointCoordPlugin {
			public int directionLoc;

			/**
			 * Clearing matrixPlugin drops the MVP plugin, because this plugin computes positions
			 * itself.
			 */
			public RainDrops() {
				// The MVP plugin is removed because this plugin computes screen positions itself.
				matrixPlugin = null;
			}

			@Override
			public void init() {
				location = GLES20.glGetUniformLocation(programId, IskriSize.class.getSimpleName());
				// The draw mode is set during init, which runs inside compileShaders before any
				// draw.
				drawMode = GLES20.GL_POINTS;
				directionLoc = GLES20.glGetUniformLocation(programId, DirectionVec.class.getSimpleName());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				GLES20.glUniform1f(location, node.iskriSize);
				// Size and direction are uploaded on every draw, so each sprite can drift on its
				// own.
				GLES20.glUniform2f(directionLoc, node.direction.getX(), node.direction.getY());
			}

			@Override
			public void declare() {
				uniformDeclarations= TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations, "\nuniform float ", IskriSize.class, ";");

				pointSizeCode= TextUtils.buildClassLabel(new StringBuilder(), pointSizeCode,"\ngl_PointSize = ", IskriSize.class,"*(1.0/max( (");
				pointSizeCode=pointSizeCode + MvpMatrix.class.getSimpleName() + " * " +
						"" + ViewMatrix.class.getSimpleName() + ").w,0.001));";
				uniformDeclarations=TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform vec2 ", DirectionVec.class,";");
				vertexBodyCode = vertexBodyCode
						+ "\n" + ViewMatrix.class.getSimpleName()
						+ ".xy=fract(" + ViewMatrix.class.getSimpleName()
						+ ".xy+" + DirectionVec.class.getSimpleName() + ".xy)*2.1-1.05;";
				// For example, a size of 10 at z = 0.5 gives a 20-pixel point.
				pointSizeCode = TextUtils.newBuilder("\ngl_PointSize = ").append(IskriSize.class.getSimpleName()).append("*(1.0/max( (").append(ViewMatrix.class.getSimpleName()).append(").z,0.001));").toString();

			}
		}
		/**
		 * Draws twinkling point sprites. Each point's phase comes from uTime and its position: a
		 * triangle wave in [0,1] brightens the colour by up to +1 above 0.75 and scales the point
		 * size, and a second wave rotates the sprite's texture. The constructor ensures the colour
		 * and texture plugins that this code reads.
		 */
		public class IskraParams extends ShaderPlugin {
			public int iskriSizeLoc;
			public int timeLoc;

			public IskraParams() {
				ensureMatrixPlugin();
				ShaderProgram.this.ensureTexturePlugin();
			}

			@Override
			public void init() {
				iskriSizeLoc = GLES20.glGetUniformLocation(programId, IskriSize.class.getSimpleName());
				this.timeLoc = GLES20.glGetUniformLocation(programId, "uTime");
				drawMode = GLES20.GL_POINTS;
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				if (lastMeshes == null) {
					// uptimeMillis mod 1000, divided by 1000, gives a value in [0,1): 12345 ms
					// becomes 0.345. It updates only on the first draw after activation.
					GLES20.glUniform1f(timeLoc, (SystemClock.uptimeMillis() % 1000) / 1000.0f);
				}
				GLES20.glUniform1f(iskriSizeLoc, node.iskriSize);
			}

			@Override
			public void declare() {
				uniformDeclarations=  TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform float ", IskriSize.class,";");
				uniformDeclarations = TextUtils.concatPair(new StringBuilder(), uniformDeclarations, "\n uniform float uTime;");
				varyingDecl=TextUtils.buildClassLabel(new StringBuilder(), varyingDecl,"\n varying mat2 ", EmptyMarkerB.class,";");
				// abs(fract(x) * 2 - 1) is a triangle wave in [0,1], so turn ranges from 0 to 3.14
				// radians. The rotation matrix goes to the fragment stage as a varying.
				varyingExprCode = varyingExprCode
						+ "\nfloat turn = abs(fract(uTime + (" + EmptyHolder.class.getSimpleName() + "0.x+" + EmptyHolder.class.getSimpleName() + "0.y)*10.0) * 2.0 - 1.0)*3.14;" +
						"\nfloat sin_factor = sin(turn);" +
						"\nfloat cos_factor = cos(turn);\n" +
						EmptyMarkerB.class.getSimpleName() + " = mat2(cos_factor, sin_factor, -sin_factor, cos_factor);";
				// This needs ColorVar, declared in colorDeclCode (which the template places
				// earlier), and the MVP uniform, so this program must keep its MatrixPlugin.
				pointSizeCode=pointSizeCode
						+ "\nfloat Phase =abs(fract(uTime + " + EmptyHolder.class.getSimpleName() +
						"0.x*" + EmptyHolder.class.getSimpleName() + "0.x+" + EmptyHolder.class.getSimpleName() + "0.y*" + EmptyHolder.class.getSimpleName() +
						"0.x*1273.75+" + EmptyHolder.class.getSimpleName() + "0.z*947.25) * 2.0 - 1.0);" +
						"\nif (Phase > 0.75) {" +
						"\n    " + ColorVar.class.getSimpleName() + " = vec4(" + ColorVar.class.getSimpleName() +
						".rgb+vec3(1.0,1.0,1.0)*((Phase - 0.75) * 4.0)," + ColorVar.class.getSimpleName() +
						".a);" +
						"\n};" +
						"\nfloat distKoef =max( (" + MvpMatrix.class.getSimpleName() + " * " + ViewMatrix.class.getSimpleName() +
						").w,0.001);" +
						"\ngl_PointSize = " + IskriSize.class.getSimpleName() + " * Phase * (1.0/distKoef);"
				;
			}

			@Override
			public void declareFragment() {
				sampleCode = TextUtils.newBuilder("texture2D(").append(TextureSampler.class.getSimpleName()).append(", ").append(Placeholder2.class.getSimpleName()).append(")").toString();
				// The point coordinate is rotated about the sprite centre (0.5, 0.5) by the
				// varying matrix, then used as the sample coordinate.
				fragPointCode = TextUtils.buildClassLabel(new StringBuilder(), fragPointCode,"\n vec2 coord  = gl_PointCoord;\n" +
						"\n" +
						"coord = (coord - 0.5) * ", EmptyMarkerB.class,";\n" +
						"coord += 0.5;\n");

				fragCoordCode = TextUtils.newBuilder("\nvec2 ").append(Placeholder2.class.getSimpleName()).append("=coord;").toString();
			}
		}
		/**
		 * Marks a program as drawn through drawNodes: it registers itself as nodeCollectorPlugin,
		 * removes the MVP plugin, and inherits tex-coord attribute 0 and the texture plugin. bind
		 * is empty because drawNodes binds everything itself from nodeList.
		 */
		public class NodeCollectorPlugin extends TexCoordPlugin {
			public SparseArray<Sprite> nodeList = new SparseArray<>();
			/**
			 * The sprite model is taken from the renderer when the plugin is constructed.
			 */
			public Model3D spriteModel = MainApp.getMainActivity().getGlesView().renderer.spriteModel;

			public NodeCollectorPlugin() {
				matrixPlugin = null;
				nodeCollectorPlugin = this;
			}

			@Override
			public void declare() {
				super.declare();

			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite node) {

			}
		}

		/**
		 * Passes the possibly blended coordinate Placeholder22 through the TexCoordVarying
		 * varying, and samples TextureSampler at it in the fragment stage. The constructor
		 * registers tex-coord attribute 0 and the texture plugin.
		 */
		public class TexCoordPlugin extends ShaderPlugin {
			public TexCoordPlugin() {
				ShaderProgram.this.texCoordAttribs.put(0, new TexCoordAttribPlugin(0));
				ShaderProgram.this.ensureTexturePlugin();
			}

			public void init() {

			}

			public void bind(MeshModel[] modelArray, Sprite node) {
			}

			public void declare() {
				// The field is overwritten, not appended to.
				ShaderProgram.this.texCoordVaryingCode =
						TextUtils.newBuilder("\n ").append(
										TexCoordVarying.class.getSimpleName())
								.append(" = ").append(
										Placeholder22.class.getSimpleName()).append("; ")
								.toString();

			}

			public void declareFragment() {
				ShaderProgram.this.fragCoordCode = TextUtils.newBuilder("")
						.append("vec2 ").append(Placeholder2.class.getSimpleName()).append("=")
						.append(TexCoordVarying.class.getSimpleName()).append(";")
						.toString();
				ShaderProgram.this.sampleCode = TextUtils.newBuilder("")
						.append("texture2D(").append(TextureSampler.class.getSimpleName()).append(", ")
						.append(Placeholder2.class.getSimpleName()).append(")")
						.toString();

			}

		}

		/**
		 * Derives texture coordinates from the model-transformed position: vec2(x, -y) / size -
		 * size / 2. With size 2, position (1,1) gives (0.5, -0.5) - 1 = (-0.5, -1.5). No tex-coord
		 * attribute is needed.
		 */
		public class XYTexCoordPlugin extends ShaderPlugin {
			public float size;

			public XYTexCoordPlugin(float size) {
				ShaderProgram.this.ensureTexturePlugin();
				this.size = size;
			}

			@Override
			public void init() {

			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {

			}

			@Override
			public void declare() {
				varyingDecl = TextUtils.buildClassLabel(new StringBuilder(), varyingDecl,"\n varying vec2 ", TexCoordVarying.class,"; ");
				texCoordVaryingCode = TextUtils.newBuilder("\n ").append(TexCoordVarying.class.getSimpleName()).append("=  vec2(").append(ViewMatrix.class.getSimpleName()).append(".x,-").append(ViewMatrix.class.getSimpleName()).append(".y)/").append(size).append("-").append(size / 2f).append("; ").toString();
			}

			@Override
			public void declareFragment() {
				fragCoordCode = TextUtils.newBuilder("").append("vec2 ").append(Placeholder2.class.getSimpleName()).append("=").append(TexCoordVarying.class.getSimpleName()).append(";").toString();
				sampleCode = TextUtils.newBuilder("").append("texture2D(").append(TextureSampler.class.getSimpleName()).append(", ").append(Placeholder2.class.getSimpleName()).append(")").toString();
			}
		}

		/**
		 * Adds up to one soft circular spot light per fragment, from the interpolated VaryingPos.
		 * The uniform is two vec4s: [0].xyz centre and [0].w radius, [1].rgb colour and [1].a
		 * intensity. A fragment at half the radius from the centre gets strength 0.5, so it adds
		 * 0.5 * intensity * colour to RGB.
		 */
		public class SpotLightSet extends ShaderPlugin {
			public int loc;
			public int index;
			public String uniformName;
			public final float[] defaultSpot = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

			public SpotLightSet() {
				// VaryingPos is needed in the fragment stage, so the varying plugin is created if
				// missing.
				if (varyingPlugin == null) {
					varyingPlugin = new VaryingPlugin();
				}
				spotLightSets.add(this);
				// index is the position in spotLightSets, and the uniform suffix is that position
				// plus one, so the first set uses suffix 1.
				index = spotLightSets.indexOf(this);
				// The suffix is the list size after adding, so it equals index + 1.
				uniformName = SpotLight.class.getSimpleName() + spotLightSets.size();
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, uniformName);
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				ArrayList<float[]> spotLights = node.spotLights;
				// All-zero defaults have intensity 0, which the shader's [1].a > 0 test treats as
				// off. A supplied entry must hold at least 8 floats.
				if (spotLights == null || spotLights.size() <= index || node.spotLights.get(index) == null) {
					GLES20.glUniform4fv(loc, 2, defaultSpot, 0);
				} else {
					GLES20.glUniform4fv(loc, 2, node.spotLights.get(index), 0);
				}
			}

			@Override
			public void declare() {
			}

			@Override
			public void declareFragment() {
				uniformFragDecl= TextUtils.concatPair(new StringBuilder().append(uniformFragDecl).append("\n uniform vec4 "), uniformName, "[2];");
				fragSpotCode=fragSpotCode
						+"\n if("
						+ (TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[1].a>0.0){\n   vec3 ", SpotDelta.class," = ("))
						+ (TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[0].xyz - ", VaryingPos.class,".xyz)/"))
						+ uniformName
						+ "[0].w;\n   if("
						+ SpotDelta.class.getSimpleName()
						+ ".x<1.0 && "
						+ SpotDelta.class.getSimpleName() + ".y<1.0){\n        float "
						+ Placeholder0.class.getSimpleName()
						+ " =1.0 - length("
						+ SpotDelta.class.getSimpleName()
						+ ");\n       if("
						+ Placeholder0.class.getSimpleName()
						+ ">0.0){\n           "
						+ PaintPlaceholderA.class.getSimpleName() + "+=vec4("
						+ TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[1].rgb*(", Placeholder0.class,"*")
						+ uniformName
						+ "[1].a),0.0);\n       }\n   }\n}";
			}
		}
		/**
		 * Same spot light as SpotLightSet, but computed per vertex on ColorVar in the vertex stage
		 * and then interpolated. The constructor ensures ColorPlugin, because spotCode adds to
		 * ColorVar, which colorDeclCode declares earlier in the template.
		 */
		public class SpotLightParams extends ShaderPlugin {
			public int loc;
			public int index;
			public String uniformName;
			public final float[] defaultSpot = new float[]{0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f};

			public SpotLightParams() {
				spotLightPlugins.add(this);
				index = spotLightPlugins.indexOf(this);
				uniformName = SpotLight.class.getSimpleName() + spotLightPlugins.size();
				if (colorPlugin == null) {
					ensureMatrixPlugin();
				}
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, uniformName);
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				// A missing list, a short list or a null entry uploads zeros, so the spot stays
				// off for that sprite.
				if (node.spotLights == null || node.spotLights.size() <= index || node.spotLights.get(index) == null) {
					GLES20.glUniform4fv(loc, 2, defaultSpot, 0);
				} else {
					GLES20.glUniform4fv(loc, 2, node.spotLights.get(index), 0);
				}
			}

			@Override
			public void declare() {
				uniformDeclarations= TextUtils.concatPair(new StringBuilder().append(uniformDeclarations).append("\n uniform vec4 "), uniformName, "[2];");
				spotCode=spotCode
						+"\n if("
						+ (TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[1].a>0.0){\n   vec3 ", SpotDelta.class," = ("))
						+ (TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[0].xyz - ", ViewMatrix.class,".xyz)/"))
						+ uniformName
						+ "[0].w;\n   if("
						+ SpotDelta.class.getSimpleName()
						+ ".x<1.0 && "
						+ SpotDelta.class.getSimpleName() + ".y<1.0){\n        float "
						+ Placeholder0.class.getSimpleName()
						+ " =1.0 - length("
						+ SpotDelta.class.getSimpleName()
						+ ");\n       if("
						+ Placeholder0.class.getSimpleName()
						+ ">0.0){\n           "
						+ ColorVar.class.getSimpleName() + "+=vec4("
						+ TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[1].rgb*(", Placeholder0.class,"*")
						+ uniformName
						+ "[1].a),0.0);\n       }\n   }\n}";
			}

			@Override
			public void declareFragment() {

			}
		}
		/**
		 * Wobbles texture coordinates with a travelling cosine wave: offset = 0.003 * cos(phase +
		 * dot(VaryingPos, vec3(2 * pi / speed))), added to both components. The constructor
		 * ensures the varying and tex-coord plugins the fragment code reads.
		 */
		public class WaveTimePlugin extends ShaderPlugin {
			public int waveLoc;
			public float speed;

			public WaveTimePlugin() {
				// Read only at construction; with the default pointSize of 100, speed is about
				// 3.33 and the spatial frequency 2 * pi / speed is about 1.88.
				speed = pointSize / 30f;
				if(varyingPlugin==null){
					varyingPlugin=new VaryingPlugin();
				}
				if(texCoordPlugin==null){
					texCoordPlugin = new TexCoordPlugin();
				}
			}

			@Override
			public void init() {
				waveLoc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(SpotLightSetVec.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				if (lastMeshes == null) {
					// (-t) % (300 * 2 * pi) lies in (-1885, 0] because Java's remainder keeps the
					// sign of the dividend, so the phase is in (0, 2 * pi] with a period of about
					// 1.9 s. It is uploaded only on the first draw after activation.
					GLES20.glUniform3f(waveLoc, (float) (6.283185307179586d + ((-System.currentTimeMillis()) % (300.0f * 6.283185307179586d)) / 300.0f), 0.003f, (float) (6.283185307179586d / speed));
				}
			}

			@Override
			public void declare() {
			}

			@Override
			public void declareFragment() {
				uniformFragDecl=TextUtils.buildClassLabel(new StringBuilder(), uniformFragDecl,"\n uniform vec3 ", SpotLightSetVec.class,";");
				texCoordOffsetCode=TextUtils.buildClassLabel(new StringBuilder(), texCoordOffsetCode,"\n float ", Placeholder1.class,"=");
				texCoordOffsetCode = texCoordOffsetCode +
						SpotLightSetVec.class.getSimpleName() +
                        ".y*cos(" + SpotLightSetVec.class.getSimpleName() +
                        ".x+dot(" + VaryingPos.class.getSimpleName() +
                       ",vec3(" + SpotLightSetVec.class.getSimpleName() + ".z)" +
                         "));\n" +
                       Placeholder2.class.getSimpleName() +
                       "+=" + Placeholder1.class.getSimpleName() + ";\n";
			}
		}



		/**
		 * Adds a ripple around one drop point to the texture lookup; drops come from the sprite's
		 * WaperDrops extra, one entry per plugin index. The constructor ensures the tex-coord,
		 * wave and varying plugins, and the index, counted from 0, picks both the uniform name and
		 * the list entry.
		 */
		public class WaterDropPlugin extends ShaderPlugin {
			public final int index;
			public int loc;
			public String uniformName;

			public WaterDropPlugin() {
				if(texCoordPlugin==null){
					texCoordPlugin = new TexCoordPlugin();
				}
				if(waveTimePlugin==null){
					waveTimePlugin=new WaveTimePlugin();
				}
				if(varyingPlugin==null){
					varyingPlugin=new VaryingPlugin();
				}
				waterDropPlugins.add(this);
				index = waterDropPlugins.indexOf(this);
				uniformName = EmptyHolderB.class.getSimpleName() + index;
				waterDropCount= Math.max(waterDropCount,index+1);
				offsetName = TextUtils.concatPair(new StringBuilder(), uniformName, "[0]");
			}

			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, uniformName);
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				try {
					// Any missing or ill-typed extra ends in a zero uniform or in the catch below,
					// never in an exception leaving bind.
					Object waterDrops = node.getExtra(Sprite.ExtraKey.WaperDrops);
					if (waterDrops == null) {
						// Zeroing element 0 sets the drop strength [0].z to 0, so the ripple
						// factor, and with it the offset, is 0.
						GLES20.glUniform3f(loc, 0f, 0f, 0f);
						return;
					}
					ArrayList<float[]> drops = (ArrayList<float[]>) waterDrops;
					// Entries beyond the number of drop plugins are discarded, since no uniform
					// could show them.
					while (drops.size() > waterDropPlugins.size()) {
						drops.remove(waterDropPlugins.size());
					}
					if(drops.size()<=index){
						GLES20.glUniform3f(loc, 0f, 0f, 0f);
						return;
					}

					// The strength [2] drops by 0.01 per draw and the entry is removed once it
					// turns negative, so a drop starting at 1.0 lasts about 100 draws.
					drops.get(index)[2] = drops.get(index)[2] - 0.01f;
					// The entry is copied over the defaults, so it may hold at most 6 floats.
					// Elements 3 and 4 keep 1/3 and 50 unless the entry supplies them.
					System.arraycopy(drops.get(index), 0, waterDropData, 0, drops.get(index).length);
					// The phase has a period of 50 * 2 * pi ms, about 314 ms, and lies in (0, 2 *
					// pi] for the same reason as in WaveTimePlugin.
					waterDropData[5] = (float) (6.283185307179586d + ((-System.currentTimeMillis()) % (50.0f * 6.283185307179586d)) / 50.0f);
					// Two vec3s: [0] = drop x, y and strength; [1] = inverse radius, ring
					// frequency and phase.
					GLES20.glUniform3fv(loc, 2, waterDropData, 0);
					if (drops.get(index)[2] < 0.0f) {
						drops.remove(index);
					}
				} catch (Throwable th) {
					MainApp.getMainActivity().getMyAnalitics().sendError(th, TextUtils.newBuilder("error in waterdrop load data. index=").append(index).toString());
				}
			}

			@Override
			public void declare() {
			}

			/**
			 * With the defaults the ripple reaches 3 units from the drop (1/[1].x) and its rings
			 * have frequency 50.
			 */
			public float[] waterDropData = {0, 0, 0, 1 / 3f, 50, 0};
			public String offsetName;

			@Override
			public void declareFragment() {
				uniformFragDecl=TextUtils.concatPair(new StringBuilder().append(uniformFragDecl).append("\n uniform vec3 "), uniformName,"[2];");
				// offset = (pos.xy - drop.xy) * [1].x, and dist = 1 - length(offset) is positive
				// inside the drop's circle. The offset is then scaled by cos([1].z - dist * [1].y)
				// * strength * dist and added to the sample coordinate Placeholder2.
				texCoordOffsetCode=texCoordOffsetCode+
						"\n{" +
						"" +
						"\nvec2 " + WaterDropOffset.class.getSimpleName() + "=(" +
						VaryingPos.class.getSimpleName() + ".xy" +
						"-"+offsetName+".xy)"+
						"*" + uniformName + "[1].x;\n" +
						"if(" + WaterDropOffset.class.getSimpleName() + ".x<1.0 && " + WaterDropOffset.class.getSimpleName() + ".y<1.0){\n" +
						"    float " + WaterDropDist.class.getSimpleName() + "=1.0-length(" + WaterDropOffset.class.getSimpleName() + ");\n" +
						"    if(" + WaterDropDist.class.getSimpleName() + ">0.0){\n" +
						"        float " + WaterDropPhase.class.getSimpleName() + " = "+
						TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[1].z-", WaterDropDist.class,"*")
						+TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[1].y;\n" +
						"        float ", WaterDropCos.class,"=cos(")
						+ WaterDropPhase.class.getSimpleName() +
						");//abs(fract(" + WaterDropPhase.class.getSimpleName() + "/pi2)*2.0-1.0);\n" +
						"" +
						"        float "+TextUtils.buildClassLabel(new StringBuilder(), uniformName,"", WaterDropFactor.class,"=") + WaterDropCos.class.getSimpleName() +
						"*"+TextUtils.buildClassLabel(new StringBuilder(), uniformName,"[0].z*",WaterDropDist.class,";\n"
						+ "        ")+
								WaterDropOffset.class.getSimpleName() +
						"*="+TextUtils.buildClassLabel(new StringBuilder(), uniformName,"", WaterDropFactor.class,";\n"
						+ "        ")+
								Placeholder2.class.getSimpleName() + "+=" + WaterDropOffset.class.getSimpleName() + ";\n" +
						"     }\n" +
						"}}\n";
			}
		}

		/**
		 * Sets ColorVar from the per-sprite BaseColor uniform. Radial, spot, glow and twinkle code
		 * then modify it, and the result reaches the fragment stage as ColorVarying, which
		 * multiplies the sampled colour.
		 */
		public class ColorPlugin extends ShaderPlugin {
			public int loc;
			/**
			 * Opaque white, a separate array from the composer's defaultColor that
			 * TransparencyPlugin uses.
			 */
			public final float[] defaultColor = {1, 1, 1, 1};

			public ColorPlugin() {
			}


			@Override
			public void init() {
				loc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(BaseColor.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				// Uploaded on every draw; sprites without a colour draw untinted.
				if (node.color != null) {
					GLES20.glUniform4fv(loc, 1, node.color, 0);
				} else {
					GLES20.glUniform4fv(loc, 1, defaultColor, 0);
				}
			}

			@Override
			public void declare() {
				uniformDeclarations=TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"\nuniform vec4 ", BaseColor.class,";");
				varyingDecl=TextUtils.buildClassLabel(new StringBuilder(), varyingDecl,"\nvarying vec4 ", ColorVarying.class,";");
				colorDeclCode = TextUtils.newBuilder("\nvec4 ").append(ColorVar.class.getSimpleName()).append(" = ").append(BaseColor.class.getSimpleName()).append(";").toString();
				varyingExprCode=TextUtils.buildClassLabel(new StringBuilder(), varyingExprCode,"\n", ColorVarying.class," = ");
				varyingExprCode = varyingExprCode + ColorVar.class.getSimpleName() + ";";

			}

			@Override
			public void declareFragment() {
				fragmentColorCode=TextUtils.buildClassLabel(new StringBuilder(), fragmentColorCode,"\n", PaintPlaceholderA.class,"*=");
				fragmentColorCode = fragmentColorCode + ColorVarying.class.getSimpleName() + ";";

			}
		}

		/**
		 * Binds each sprite's texture to unit 0. The sampler uniform is never set and GLES
		 * initialises uniforms to 0, so it reads unit 0. A null texture id leaves the previous
		 * binding in place.
		 */
		public class TexturePlugin extends ShaderPlugin {
			public TexturePlugin() {
			}

			@Override
			public void init() {
				GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(TextureSampler.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				Integer textureId = node.texture.getTextureId();
				// A texture already bound since this program's activation is not bound again;
				// disableAttribs resets the record on deactivation.
				if (textureId != null && boundTextureId != textureId) {
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
					boundTextureId = textureId;
				}
			}

			@Override
			public void declare() {
			}

			@Override
			public void declareFragment() {
				uniformFragDecl = TextUtils.buildClassLabel(new StringBuilder(), uniformFragDecl,"\n uniform sampler2D ", TextureSampler.class,"; ");

			}
		}


		/**
		 * Fades vertex alpha by distance from the renderer's fade centre: alpha *= min(1, (outer -
		 * d / fadeDistance) / (outer - inner)). With inner 0.9 and outer 0.95, a ratio of 0.92
		 * gives 0.6, and ratios up to 0.9 leave alpha unchanged. There is no lower clamp, so
		 * beyond outer the factor is negative.
		 */
		public class GlowPlugin extends ShaderPlugin {
			public int glowLoc;
			public float innerRadius = 0.9f;
			public float outerRadius = 0.95f;
			public Vector3 fadeCenter;

			public GlowPlugin(float inner, float outer) {
				ensureMatrixPlugin();
				innerRadius = inner;
				outerRadius = outer;
				// Keeps the renderer's vector object, so later changes to its components reach the
				// next bind.
				fadeCenter = MainApp.getMainActivity().getGlesView().renderer.fadeCenter;
			}

			@Override
			public void init() {
				glowLoc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(GlowParams.class.getSimpleName()).append("").toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				// Centre and distance are read and uploaded on every draw.
				GLES20.glUniform4f(glowLoc,
						fadeCenter.getX(),
						fadeCenter.getY(),
						fadeCenter.getZ(),
						MainApp.getMainActivity().getGlesView().renderer.fadeDistance);
			}

			@Override
			public void declare() {
				uniformDeclarations=TextUtils.buildClassLabel(new StringBuilder(), uniformDeclarations,"uniform vec4 ", GlowParams.class,";");
				alphaCode=TextUtils.buildClassLabel(new StringBuilder(), alphaCode,"\n", ColorVar.class,".a*=min(1.0,(-length(");
				alphaCode = alphaCode +
						ViewMatrix.class.getSimpleName() +
						".xyz-" + GlowParams.class.getSimpleName() + ".xyz)/" +
						"" + GlowParams.class.getSimpleName() + ".w " +
						"+ " + outerRadius + ")/(" +
						outerRadius + "-" + innerRadius + "));";
			}

			@Override
			public void declareFragment() {

			}
		}

		/**
		 * Adds one blend target for morphing: position, normal and tex coords each move toward the
		 * target slot's attribute by the sprite's progress. For example, at 0.5 the position ends
		 * halfway. With several plugins the blends apply one after another.
		 */
		public class ProgressPlugin extends ShaderPlugin {
			public int progressLoc;
			public int index;

			public ProgressPlugin() {
				// Key 0 always exists, so the first ProgressPlugin gets index 1 and the next gets
				// 2.
				index = positionAttribs.size();
				// These normal and tex-coord entries take effect only in programs whose key-0
				// entry exists, because compileShaders gathers them only then.
				normalAttribs.put(index,new NormalAttribPlugin(index));
				positionAttribs.put(index, new PositionAttribPlugin(index));
				texCoordAttribs.put(index,new TexCoordAttribPlugin(index));


			}

			@Override
			public void init() {
				progressLoc = GLES20.glGetUniformLocation(programId, TextUtils.newBuilder("").append(ProgressScale.class.getSimpleName()).append(index).toString());
			}

			@Override
			public void bind(MeshModel[] modelArray, Sprite node) {
				if (node instanceof AnimatedSprite) {
					throw null;
				}
				// Uploaded on every draw.
				GLES20.glUniform1f(progressLoc, node.progressFrom_0_to_1);
			}

			@Override
			public void declare() {
				uniformDeclarations = uniformDeclarations + "\n uniform float " + ProgressScale.class.getSimpleName() + index + ";";
				progressCode=TextUtils.buildClassLabel(new StringBuilder(), progressCode,"\n ", ViewMatrix.class,"+=");
				progressCode=
						progressCode
								+ProgressScale.class.getSimpleName()+index+"*("+ EmptyHolder.class.getSimpleName()+index
								+ "-" + ViewMatrix.class.getSimpleName() + ");";

			}

			@Override
			public void declareFragment() {

			}
		}


		/**
		 * Exposes the model-transformed position to the fragment stage as VaryingPos, which
		 * SpotLightSet, WaveTimePlugin and WaterDropPlugin read.
		 */
		public class VaryingPlugin extends ShaderPlugin {
			public VaryingPlugin() {
			}

			@Override
			public void init() {
			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite sprite) {

			}

			@Override
			public void declare() {
				varyingDecl=TextUtils.buildClassLabel(new StringBuilder(), varyingDecl,"\n  varying vec3 ", VaryingPos.class,";");
				varyingExprCode=TextUtils.buildClassLabel(new StringBuilder(), varyingExprCode,"\n  ", VaryingPos.class," = ");
				varyingExprCode=varyingExprCode+ ViewMatrix.class.getSimpleName()+".xyz;";
			}

			@Override
			public void declareFragment() {
			}

		}

		// Makes pixels close to the key colour transparent
		public class ColorKeyPlugin extends ShaderPlugin {
			/**
			 * RGB of the colour to remove; only the first three elements are read.
			 */
			public float[] keyColor;
			public float tolerance;

			public ColorKeyPlugin(float[] keyColor, float tolerance) {
				this.keyColor = keyColor;
				this.tolerance = tolerance;
			}

			@Override
			public void init() {

			}

			@Override
			public void bind(MeshModel[] lastModel, Sprite node) {

			}

			@Override
			public void declare() {

			}

			@Override
			public void declareFragment() {
				fragTransparencyCode = fragTransparencyCode + "const vec3 transparencyColor= vec3(" + keyColor[0] + "," + keyColor[1] + "," + keyColor[2] + ");";
				skipCode = TextUtils.buildClassLabel(new StringBuilder(), skipCode, "\n float skipPower= max(0.0 , 1.0-length(", PaintPlaceholderA.class, ".rgb-transparencyColor)*");
				// skipPower = max(0, 1 - distance / tolerance). With tolerance 0.2, a pixel 0.1
				// from the key gets 0.5, and the key colour times 0.5 is subtracted from RGB and
				// 0.5 from alpha. tolerance must be positive, or the factor written into the
				// shader text is not finite.
				skipCode = skipCode + (1.0f / tolerance) + ");\n" + PaintPlaceholderA.class.getSimpleName() + " -= vec4(transparencyColor*skipPower,skipPower);";
			}
		}

		/**
		 * Gives nested plugins access to the composer's shared state, such as lightPosition.
		 */
		final ShaderComposer outer() {
			return ShaderComposer.this;
		}
	}
}
