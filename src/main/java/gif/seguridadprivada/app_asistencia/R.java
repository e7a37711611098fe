package gif.seguridadprivada.app_asistencia;

public final class R {
  private R() {}

  public static final class array {
    private array() {}

    public static int com_google_android_gms_fonts_certs = 0x7f030000;

    public static int com_google_android_gms_fonts_certs_dev = 0x7f030001;

    public static int com_google_android_gms_fonts_certs_prod = 0x7f030002;

    public static int preloaded_fonts = 0x7f030003;

    public static int sa_Porcentajes = 0x7f030004;
  }

  public static final class color {
    private color() {}

    public static int AzulGif = 0x7f060000;

    public static int black = 0x7f060022;

    public static int orange = 0x7f0602dd;

    public static int red_panic = 0x7f0602e6;

    public static int verdeSave = 0x7f0602f5;

    public static int white = 0x7f0602f6;
  }

  public static final class dimen {
    private dimen() {}

    public static int fab_margin = 0x7f070090;
  }

  public static final class drawable {
    private drawable() {}

    public static int baseline_delete_forever_24 = 0x7f08007a;

    public static int baseline_drive_eta_24 = 0x7f08007b;

    public static int ic_delete = 0x7f0800a7;

    public static int ic_image_placeholder = 0x7f0800a8;

    public static int ic_launcher_background = 0x7f0800aa;

    public static int ic_launcher_foreground = 0x7f0800ab;

    public static int ic_outer_circle = 0x7f0800b3;

    public static int ic_photo = 0x7f0800b4;

    public static int ic_qr_code_scanner = 0x7f0800b5;

    public static int ic_shutter = 0x7f0800b7;

    public static int ic_shutter_focused = 0x7f0800b8;

    public static int ic_shutter_normal = 0x7f0800b9;

    public static int ic_shutter_pressed = 0x7f0800ba;

    public static int ic_switch = 0x7f0800bb;

    public static int icon_camera = 0x7f0800bc;

    public static int icon_enter = 0x7f0800bd;

    public static int icon_exit = 0x7f0800be;

    public static int icon_group = 0x7f0800bf;

    public static int icon_route = 0x7f0800c0;

    public static int icon_search = 0x7f0800c1;

    public static int icon_upload = 0x7f0800c2;

    public static int image_placeholder_background = 0x7f0800c3;
  }

  public static final class font {
    private font() {}

    public static int acme = 0x7f090000;

    public static int adamina = 0x7f090001;

    public static int alegreya_sc_italic = 0x7f090002;

    public static int almendra_sc = 0x7f090003;

    public static int changa = 0x7f090004;

    public static int changa_medium = 0x7f090005;

    public static int changa_semibold = 0x7f090006;

    public static int diplomata = 0x7f090007;
  }

  public static final class id {
    private id() {}

    public static int TV_Bienvenido = 0x7f0a000e;

    public static int TV_Bienvenido_FV = 0x7f0a000f;

    public static int TV_Bienvenido_Peticion = 0x7f0a0010;

    public static int TV_MensajeDeadvertencia = 0x7f0a0011;

    public static int TV_SeleccionaPunto = 0x7f0a0012;

    public static int btn_AccesoInicio = 0x7f0a006a;

    public static int btn_AsisGuardiasXSup = 0x7f0a006b;

    public static int btn_BuscarGaurdia = 0x7f0a006c;

    public static int btn_CargarFotoSupervisor = 0x7f0a006d;

    public static int btn_CargarRondinGuardias = 0x7f0a006e;

    public static int btn_EntradaComida = 0x7f0a006f;

    public static int btn_GuardarDatos = 0x7f0a0070;

    public static int btn_GuardarDatosGuardia = 0x7f0a0071;

    public static int btn_GuardarDatosRondinero = 0x7f0a0072;

    public static int btn_GuardarDatosSupervisor = 0x7f0a0073;

    public static int btn_GuardarFotosVehiculos = 0x7f0a0074;

    public static int btn_GuardarFotosVehiculosPeticion = 0x7f0a0075;

    public static int btn_Imagen = 0x7f0a0076;

    public static int btn_ImagenAtras = 0x7f0a0077;

    public static int btn_ImagenAtrasPeticion = 0x7f0a0078;

    public static int btn_ImagenFrente = 0x7f0a0079;

    public static int btn_ImagenFrentePeticion = 0x7f0a007a;

    public static int btn_ImagenLadoDerecho = 0x7f0a007b;

    public static int btn_ImagenLadoDerechoPeticion = 0x7f0a007c;

    public static int btn_ImagenLadoIzquierdo = 0x7f0a007d;

    public static int btn_ImagenLadoIzquierdoPeticion = 0x7f0a007e;

    public static int btn_ImagenRondinero = 0x7f0a007f;

    public static int btn_ImagenSupervision = 0x7f0a0080;

    public static int btn_ImagenSupervisor = 0x7f0a0081;

    public static int btn_PuntoServicio1 = 0x7f0a0082;

    public static int btn_PuntoServicio10 = 0x7f0a0083;

    public static int btn_PuntoServicio11 = 0x7f0a0084;

    public static int btn_PuntoServicio12 = 0x7f0a0085;

    public static int btn_PuntoServicio13 = 0x7f0a0086;

    public static int btn_PuntoServicio14 = 0x7f0a0087;

    public static int btn_PuntoServicio15 = 0x7f0a0088;

    public static int btn_PuntoServicio16 = 0x7f0a0089;

    public static int btn_PuntoServicio17 = 0x7f0a008a;

    public static int btn_PuntoServicio18 = 0x7f0a008b;

    public static int btn_PuntoServicio19 = 0x7f0a008c;

    public static int btn_PuntoServicio2 = 0x7f0a008d;

    public static int btn_PuntoServicio20 = 0x7f0a008e;

    public static int btn_PuntoServicio21 = 0x7f0a008f;

    public static int btn_PuntoServicio3 = 0x7f0a0090;

    public static int btn_PuntoServicio4 = 0x7f0a0091;

    public static int btn_PuntoServicio5 = 0x7f0a0092;

    public static int btn_PuntoServicio6 = 0x7f0a0093;

    public static int btn_PuntoServicio7 = 0x7f0a0094;

    public static int btn_PuntoServicio8 = 0x7f0a0095;

    public static int btn_PuntoServicio9 = 0x7f0a0096;

    public static int btn_SalidaComida = 0x7f0a0097;

    public static int btn_SalidaEmpresa = 0x7f0a0098;

    public static int btn_panic = 0x7f0a0099;

    public static int btn_scan_qr = 0x7f0a009a;

    public static int card_FotoAtras = 0x7f0a009f;

    public static int card_FotoFrente = 0x7f0a00a0;

    public static int card_FotoLadoDerecho = 0x7f0a00a1;

    public static int card_FotoLadoIzquierdo = 0x7f0a00a2;

    public static int card_TomeFotoGeneral = 0x7f0a00a3;

    public static int card_TomeFotoRondinero = 0x7f0a00a4;

    public static int card_TomeFotoSupervision = 0x7f0a00a5;

    public static int card_TomeFotoSupervisor = 0x7f0a00a6;

    public static int et_ContraseniaInicio = 0x7f0a00f6;

    public static int et_KilometrajePeticion = 0x7f0a00f7;

    public static int et_NumeroABuscar = 0x7f0a00f8;

    public static int et_Observaciones = 0x7f0a00f9;

    public static int et_ObservacionesCF = 0x7f0a00fa;

    public static int et_ObservacionesGuardia = 0x7f0a00fb;

    public static int et_ObservacionesP = 0x7f0a00fc;

    public static int et_ObservacionesRondinero = 0x7f0a00fd;

    public static int et_ObservacionesSupervisor = 0x7f0a00fe;

    public static int et_PlacaPeticion = 0x7f0a00ff;

    public static int et_UsuarioInicio = 0x7f0a0100;

    public static int fab_delete_photo = 0x7f0a0104;

    public static int ib_AccederFotoVehiculo = 0x7f0a0128;

    public static int iv_FotoTomada = 0x7f0a0138;

    public static int iv_FotoTomadaAtras = 0x7f0a0139;

    public static int iv_FotoTomadaAtrasPeticion = 0x7f0a013a;

    public static int iv_FotoTomadaFrente = 0x7f0a013b;

    public static int iv_FotoTomadaFrentePeticion = 0x7f0a013c;

    public static int iv_FotoTomadaLadoDerecho = 0x7f0a013d;

    public static int iv_FotoTomadaLadoDerechoPeticion = 0x7f0a013e;

    public static int iv_FotoTomadaLadoIzquierdo = 0x7f0a013f;

    public static int iv_FotoTomadaLadoIzquierdoPeticion = 0x7f0a0140;

    public static int iv_FotoTomadaParaSupervision = 0x7f0a0141;

    public static int iv_FotoTomadaPorSupervisor = 0x7f0a0142;

    public static int iv_Inicio = 0x7f0a0143;

    public static int iv_foto = 0x7f0a0144;

    public static int iv_foto1 = 0x7f0a0145;

    public static int iv_thumbnail = 0x7f0a0146;

    public static int lL_FotoVehiculo = 0x7f0a0149;

    public static int rv_FotosTomadasRondinero = 0x7f0a01cc;

    public static int sp_NumeroGuardia = 0x7f0a0203;

    public static int sp_Porcentaje = 0x7f0a0204;

    public static int sp_Pregunta1 = 0x7f0a0205;

    public static int sp_Pregunta2 = 0x7f0a0206;

    public static int sp_Pregunta3 = 0x7f0a0207;

    public static int sp_Pregunta4 = 0x7f0a0208;

    public static int til_KilometrajePeticion = 0x7f0a023f;

    public static int til_NumeroABuscar = 0x7f0a0240;

    public static int til_Observaciones = 0x7f0a0241;

    public static int til_ObservacionesCF = 0x7f0a0242;

    public static int til_ObservacionesGuardia = 0x7f0a0243;

    public static int til_ObservacionesP = 0x7f0a0244;

    public static int til_ObservacionesRondinero = 0x7f0a0245;

    public static int til_ObservacionesSupervisor = 0x7f0a0246;

    public static int til_PlacaPeticion = 0x7f0a0247;

    public static int tvFecha = 0x7f0a0258;

    public static int tvNombreEmpleado = 0x7f0a0259;

    public static int tvVersion = 0x7f0a025a;

    public static int tv_Anio = 0x7f0a025b;

    public static int tv_AsisGaurdia = 0x7f0a025c;

    public static int tv_Calificacion = 0x7f0a025d;

    public static int tv_CantidadDeVehiculos = 0x7f0a025e;

    public static int tv_Cilindrada = 0x7f0a025f;

    public static int tv_Color = 0x7f0a0260;

    public static int tv_ContraseniaInicio = 0x7f0a0261;

    public static int tv_Datos = 0x7f0a0262;

    public static int tv_DatosPersonales = 0x7f0a0263;

    public static int tv_DatosPersonalesPeticion = 0x7f0a0264;

    public static int tv_Entrada = 0x7f0a0265;

    public static int tv_EstatusVehiculo = 0x7f0a0266;

    public static int tv_FotosVehiculo = 0x7f0a0267;

    public static int tv_FotosVehiculoPeticion = 0x7f0a0268;

    public static int tv_IngresaKilometrajePeticion = 0x7f0a0269;

    public static int tv_IngresaPlacaPeticion = 0x7f0a026a;

    public static int tv_Marca = 0x7f0a026b;

    public static int tv_MensajeFoto = 0x7f0a026c;

    public static int tv_MensajeFotoAtras = 0x7f0a026d;

    public static int tv_MensajeFotoAtrasPeticion = 0x7f0a026e;

    public static int tv_MensajeFotoFrente = 0x7f0a026f;

    public static int tv_MensajeFotoFrentePeticion = 0x7f0a0270;

    public static int tv_MensajeFotoLadoDerecho = 0x7f0a0271;

    public static int tv_MensajeFotoLadoDerechoPeticion = 0x7f0a0272;

    public static int tv_MensajeFotoLadoIzquierdo = 0x7f0a0273;

    public static int tv_MensajeFotoLadoIzquierdoPeticion = 0x7f0a0274;

    public static int tv_MensajeFotoRondinero = 0x7f0a0275;

    public static int tv_MensajeFotoSupervision = 0x7f0a0276;

    public static int tv_MensajeFotoSupervisor = 0x7f0a0277;

    public static int tv_Modelo = 0x7f0a0278;

    public static int tv_NamePunto = 0x7f0a0279;

    public static int tv_NombreEmpleadoV = 0x7f0a027a;

    public static int tv_NombreEmpleadoVPeticion = 0x7f0a027b;

    public static int tv_NombreGuarida = 0x7f0a027c;

    public static int tv_NumeroEmpeladoV = 0x7f0a027d;

    public static int tv_NumeroEmpeladoVPeticion = 0x7f0a027e;

    public static int tv_NumeroEmpleado = 0x7f0a027f;

    public static int tv_NumeroGuardia = 0x7f0a0280;

    public static int tv_Observaciones = 0x7f0a0281;

    public static int tv_ObservacionesCF = 0x7f0a0282;

    public static int tv_ObservacionesGuardias = 0x7f0a0283;

    public static int tv_ObservacionesP = 0x7f0a0284;

    public static int tv_ObservacionesRondinero = 0x7f0a0285;

    public static int tv_ObservacionesSupervisor = 0x7f0a0286;

    public static int tv_Placa = 0x7f0a0287;

    public static int tv_Porcentaje = 0x7f0a0288;

    public static int tv_Pregunta1 = 0x7f0a0289;

    public static int tv_Pregunta2 = 0x7f0a028a;

    public static int tv_Pregunta3 = 0x7f0a028b;

    public static int tv_Pregunta4 = 0x7f0a028c;

    public static int tv_PuestoEmpleado = 0x7f0a028d;

    public static int tv_SeleccionGaurdia = 0x7f0a028e;

    public static int tv_TerminoAsistencia = 0x7f0a028f;

    public static int tv_TituloAccion = 0x7f0a0290;

    public static int tv_TituloRondinero = 0x7f0a0291;

    public static int tv_TituloSupervisor = 0x7f0a0292;

    public static int tv_TurnoEmpleado = 0x7f0a0293;

    public static int tv_Ubicacion_Off = 0x7f0a0294;

    public static int tv_UsuarioInicio = 0x7f0a0295;

    public static int tv_latitudR = 0x7f0a0296;

    public static int tv_longitudR = 0x7f0a0297;

    public static int tv_vehiculooculto1 = 0x7f0a0298;

    public static int tv_vehiculooculto2 = 0x7f0a0299;
  }

  public static final class layout {
    private layout() {}

    public static int activity_cargar_fotos_vehiculo = 0x7f0d001c;

    public static int activity_cargar_peticion_nuevo_vehiculo = 0x7f0d001d;

    public static int activity_main = 0x7f0d001e;

    public static int activity_vista_administrativo = 0x7f0d001f;

    public static int activity_vista_puntos_de_servicio = 0x7f0d0020;

    public static int item_foto_thumbnail = 0x7f0d0031;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int carro2 = 0x7f0f0000;

    public static int ic_launcher = 0x7f0f0001;

    public static int ic_launcher_round = 0x7f0f0002;

    public static int icon = 0x7f0f0003;

    public static int icon_nuevo = 0x7f0f0004;

    public static int icondosvertical = 0x7f0f0005;

    public static int iconunohorizontal = 0x7f0f0006;

    public static int justoleal = 0x7f0f0007;

    public static int justonuevo = 0x7f0f0008;

    public static int logo = 0x7f0f0009;
  }

  public static final class string {
    private string() {}

    public static int Acceder = 0x7f120000;

    public static int IngresaUsuario = 0x7f120001;

    public static int Ingresaontra = 0x7f120002;

    public static int Nombre_App = 0x7f120003;

    public static int Psw = 0x7f120004;

    public static int Usr = 0x7f120005;

    public static int Versionn = 0x7f120006;

    public static int alert_Activar = 0x7f120022;

    public static int alert_Ignorar = 0x7f120023;

    public static int alert_Mensaje_GPS = 0x7f120024;

    public static int alert_Permitir = 0x7f120025;

    public static int app_name = 0x7f120027;

    public static int btn_panic_text = 0x7f120030;

    public static int call_911 = 0x7f120031;

    public static int call_monitoring = 0x7f120032;

    public static int cancel = 0x7f12003a;

    public static int escanear_qr_login = 0x7f120054;

    public static int ev_Kilometraje = 0x7f120055;

    public static int ev_Placa = 0x7f120056;

    public static int o_inicia_sesion_con_qr = 0x7f1200cb;

    public static int panic_call_dialog_message = 0x7f1200cc;

    public static int panic_call_dialog_title = 0x7f1200cd;

    public static int st_AsisParaGuardias = 0x7f1200d9;

    public static int st_Entrada = 0x7f1200da;

    public static int st_EntradaBtn = 0x7f1200db;

    public static int st_EntradaComida = 0x7f1200dc;

    public static int st_Foto = 0x7f1200dd;

    public static int st_FotoRondinero = 0x7f1200de;

    public static int st_FotoSupervisor = 0x7f1200df;

    public static int st_Guardar = 0x7f1200e0;

    public static int st_GuardarAsistencia = 0x7f1200e1;

    public static int st_GuardarFotoRondin = 0x7f1200e2;

    public static int st_GuardarFotoRondinero = 0x7f1200e3;

    public static int st_GuardarFotoSupervisor = 0x7f1200e4;

    public static int st_Observaciones = 0x7f1200e5;

    public static int st_Porcentaje = 0x7f1200e6;

    public static int st_Pregunta1 = 0x7f1200e7;

    public static int st_Pregunta2 = 0x7f1200e8;

    public static int st_Pregunta3 = 0x7f1200e9;

    public static int st_Pregunta4 = 0x7f1200ea;

    public static int st_Salida = 0x7f1200eb;

    public static int st_SalidaBtn = 0x7f1200ec;

    public static int st_SalidaComida = 0x7f1200ed;

    public static int st_TituloPunto = 0x7f1200ee;

    public static int st_btnBuascar = 0x7f1200ef;

    public static int st_btnPuntoOculto = 0x7f1200f0;

    public static int st_etBuscarEmp = 0x7f1200f1;

    public static int st_latitud = 0x7f1200f2;

    public static int st_longitud = 0x7f1200f3;

    public static int st_mensjaeAsisParaGuardias = 0x7f1200f4;

    public static int st_nombre = 0x7f1200f5;

    public static int st_numero = 0x7f1200f6;

    public static int st_tomarFoto = 0x7f1200f7;

    public static int st_tvBuscarGaurdia = 0x7f1200f8;

    public static int st_tvSeleccionGuardia = 0x7f1200f9;

    public static int title_activity_vista_carga_fotos_vehiculo = 0x7f1200fb;

    public static int title_activity_vista_puntos_de_serivico = 0x7f1200fc;

    public static int tv_Acciones = 0x7f1200fd;

    public static int tv_Bienvenidos = 0x7f1200fe;

    public static int tv_BienvenidosPeticionVehiculo = 0x7f1200ff;

    public static int tv_BienvenidosVehiculo = 0x7f120100;

    public static int tv_CalOficinas = 0x7f120101;

    public static int tv_Datos = 0x7f120102;

    public static int tv_DatosPersonales = 0x7f120103;

    public static int tv_DatosVehiculo = 0x7f120104;

    public static int tv_FotoAtras = 0x7f120105;

    public static int tv_FotoDelRondin = 0x7f120106;

    public static int tv_FotoDelSupervisor = 0x7f120107;

    public static int tv_FotoFrente = 0x7f120108;

    public static int tv_FotoLadoDerecho = 0x7f120109;

    public static int tv_FotoLadoIzquierdo = 0x7f12010a;

    public static int tv_FotoSupervisionesGuardias = 0x7f12010b;

    public static int tv_FotosVehiculoPeticion = 0x7f12010c;

    public static int tv_FotosVehiculoPeticionAtras = 0x7f12010d;

    public static int tv_FotosVehiculoPeticionDerecho = 0x7f12010e;

    public static int tv_FotosVehiculoPeticionFrente = 0x7f12010f;

    public static int tv_FotosVehiculoPeticionIzquierdo = 0x7f120110;

    public static int tv_GuardarFotosVehiculos = 0x7f120111;

    public static int tv_GuardarFotosVehiculosPeticion = 0x7f120112;

    public static int tv_IngresaKilometraje = 0x7f120113;

    public static int tv_IngresePlaca = 0x7f120114;

    public static int tv_MensajeAsignacion = 0x7f120115;

    public static int tv_MensajeCabecera = 0x7f120116;

    public static int tv_Observaciones = 0x7f120117;

    public static int tv_RevisionRondinero = 0x7f120118;

    public static int tv_TituloFotoDelRondin = 0x7f120119;

    public static int tv_TituloFotoDelRondinero = 0x7f12011a;

    public static int tv_TituloFotoDelSupervisor = 0x7f12011b;

    public static int tv_Ubicacion = 0x7f12011c;
  }

  public static final class style {
    private style() {}

    public static int Base_Theme_App_Asistencia = 0x7f130057;

    public static int Base_Theme_Gif = 0x7f130058;

    public static int ServicioButton = 0x7f130151;

    public static int Theme_App_Asistencia = 0x7f13021b;

    public static int Theme_Gif = 0x7f130222;
  }

  public static final class xml {
    private xml() {}

    public static int backup_rules = 0x7f150000;

    public static int data_extraction_rules = 0x7f150001;

    public static int file_paths = 0x7f150002;

    public static int network_security_config = 0x7f150003;
  }
}
